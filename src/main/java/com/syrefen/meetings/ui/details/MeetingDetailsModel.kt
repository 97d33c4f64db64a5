package com.syrefen.meetings.ui.details

import analytics.AnalyticsDispatcher
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The meeting details of the event [eventId] with [attendeeId]: [meeting] holds the time and place
 * chosen in the pickers. Sending the invitation creates the meeting ([meetingId]) and sets its time
 * and place; confirming it or suggesting another time or place sets them again.
 */
internal class MeetingDetailsModel(
    val eventId: Long,
    val attendeeId: Long,
    var meetingId: Long?,
    var meeting: MeetingDetailsScopeModel,
    val subject: String?,
) : KoinComponent {

    val analytics: AnalyticsDispatcher by inject()
    private val api: DefaultMeetingsApi by inject()
    private val profileRepository: ProfileRepository by inject()

    suspend fun sendInvitation() {
        val profileId = profileRepository.getProfileId(eventId)
        check(profileId != -1L) { "No signed-in profile in event $eventId" }
        meetingId = api.createMeeting(MeetingCreateRequest(profileId, attendeeId, subject, place())).id
        coordinate()
    }

    /** Sends the chosen time and place of the meeting: a confirmation, or another time or place. */
    suspend fun coordinate() {
        val date = requireNotNull(meeting.date) { "No meeting time chosen" }
        api.coordinateMeeting(MeetingCoordinateRequest(requireNotNull(meetingId), place(), date))
    }

    /** A place without an id is one the user typed. */
    private fun place(): MeetingLocationRequest {
        val place = requireNotNull(meeting.meeting) { "No meeting place chosen" }
        return MeetingLocationRequest(place.id, place.name, place.id == null)
    }
}
