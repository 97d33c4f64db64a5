/*
 * Groups the meeting endpoints of MobileApi, with each method sending one service call through
 * executeRequest and returning its result. setDayIntervals alone drops that result and returns
 * Unit.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import java.util.Date

class DefaultMeetingsApi(private val service: MobileApi) {
    suspend fun coordinateMeeting(request: MeetingCoordinateRequest) = executeRequest {
        service.coordinateMeetingRequest(request)
    }

    /**
     * userId is a String here, while getDateSuggestion takes its user id as a Long.
     */
    suspend fun getMeetings(projectId: Long, userId: String) = executeRequest {
        service.meetingsRequest(projectId, userId)
    }

    /**
     * partnerId may be null and is forwarded to the service unchanged.
     */
    suspend fun getDateSuggestion(projectId: Long, userId: Long, partnerId: Long?) = executeRequest {
        service.getDateSuggestionRequest(projectId, userId, partnerId)
    }

    suspend fun getLocations() = executeRequest {
        service.getLocationsRequest()
    }

    suspend fun getAvailableLocations(date: Date) = executeRequest {
        service.getAvailableLocationsRequest(date)
    }

    suspend fun getMeetingsAvailability() = executeRequest {
        service.getMeetingsAvailabilityRequest()
    }

    suspend fun getMeetingDuration() = executeRequest {
        service.getMeetingDurationRequest()
    }

    suspend fun getDayIntervals(projectId: Long) = executeRequest {
        service.getDayIntervalsRequest(projectId)
    }

    suspend fun getScheduledIntervals(projectId: Long) = executeRequest {
        service.getScheduledIntervalsRequest(projectId)
    }

    suspend fun getUnavailableIntervals(projectId: Long) = executeRequest {
        service.getUnavailableIntervalsRequest(projectId)
    }

    /**
     * This overload takes no project id and calls the all-day-intervals endpoint instead of the
     * per-project one used by getDayIntervals(projectId).
     */
    suspend fun getDayIntervals() = executeRequest {
        service.getAllDayIntervalsRequest()
    }

    suspend fun setDayIntervals(request: MeetingDaysIntervalsRequest) {
        executeRequest {
            service.setDayIntervalsRequest(request)
        }
    }

    suspend fun createMeeting(request: MeetingCreateRequest) = executeRequest {
        service.createMeetingRequest(request)
    }

    suspend fun cancelMeeting(meetingId: Long) = executeRequest {
        service.cancelMeetingRequest(meetingId)
    }

    suspend fun getLocationSuggestion() = executeRequest {
        service.getLocationSuggestionRequest()
    }
}
