/*
 * Groups the meeting intervals scheduled on one day, with the day serialized through
 * DateSerializer.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * The intervals use the serial key "meetings", and an absent key decodes to an empty list.
 */
@Serializable
data class MeetingScheduledDay (
    @Serializable(DateSerializer::class)
    val day: Date? = null,
    @SerialName("meetings")
    val scheduledIntervals: List<MeetingScheduledInterval> = listOf()
)
