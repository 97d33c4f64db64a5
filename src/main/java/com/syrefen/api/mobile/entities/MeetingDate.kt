package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Model of a meeting date
 */
@Serializable
data class MeetingDate(
    @Serializable(with = DateSerializer::class)
    val meetingStartTime: Date? = null
)
