package com.syrefen.api

import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import java.util.Date

/**
 * The meetings calls as the meetings screens and the event reader make them; each hands on to
 * [DefaultMeetingsApi].
 */
class MeetingsApiClient(private val api: DefaultMeetingsApi) {

    /** The profile's intervals of every day. */
    suspend fun getAllDayIntervals() = api.getDayIntervals()

    /** The event's meeting days. */
    suspend fun getDayIntervals(projectId: Long) = api.getDayIntervals(projectId)

    suspend fun getMeetingDuration() = api.getMeetingDuration()

    suspend fun getUnavailableIntervals(projectId: Long) = api.getUnavailableIntervals(projectId)

    suspend fun getScheduledIntervals(projectId: Long) = api.getScheduledIntervals(projectId)

    suspend fun getLocations() = api.getLocations()

    suspend fun getAvailableLocations(date: Date) = api.getAvailableLocations(date)

    suspend fun setDayIntervals(request: MeetingDaysIntervalsRequest) = api.setDayIntervals(request)
}
