package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Model of a response for creating a meeting with the location
 */
@Serializable
class MeetingCreateResponse(
    val id: Long? = null,
    @SerialName("statusUpdateDateUtc")
    @Serializable(with = DateSerializer::class)
    val updatedAt: Date? = null
)
