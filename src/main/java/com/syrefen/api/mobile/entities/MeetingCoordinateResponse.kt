package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Model of a response for coordinating a meeting
 */
@Serializable
class MeetingCoordinateResponse(
    val id: Long? = null,
    val status: Meeting.Status = Meeting.Status.None,
    val placeInfo: MeetingLocationResponse? = null,
    @SerialName("statusUpdateDateUtc")
    @Serializable(with = DateSerializer::class)
    val updatedAt: Date? = null
)
