/*
 * Serializable record of one scheduled meeting slot: the attendee and its start and end times.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key meetingPartnerId fills attendeeId, and every field is null when its key is absent.
 */
@Serializable
data class MeetingScheduledInterval(
    @SerialName("meetingPartnerId") val attendeeId: Long? = null,
    @Serializable(DateSerializer::class) @SerialName("startTime") val startTime: Date? = null,
    @Serializable(DateSerializer::class)
    @SerialName("endTime")
    val endTime: Date? = null
)
