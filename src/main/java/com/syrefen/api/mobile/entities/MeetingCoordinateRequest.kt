package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Model of a request for coordinating a meeting
 */
@Serializable
class MeetingCoordinateRequest(
    val meetingId: Long,
    val placeInfo: MeetingLocationRequest,
    @Serializable(with = DateSerializer::class)
    val startDateTime: Date
)
