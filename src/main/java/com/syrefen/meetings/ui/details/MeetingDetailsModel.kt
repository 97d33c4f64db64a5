package com.syrefen.meetings.ui.details

import analytics.AnalyticsDispatcher
import com.syrefen.api.AttendeesApi
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.events.EventsRepository
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingStatusMapper
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.profile.data.ProfileRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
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
    var subject: String?,
) : KoinComponent {

    private val analytics: AnalyticsDispatcher by inject()
    private val api: DefaultMeetingsApi by inject()
    private val profileRepository: ProfileRepository by inject()
    private val attendeesApi: AttendeesApi by inject()
    private val eventsRepository: EventsRepository by inject()
    private val meetingsDao: MeetingsDao by inject()

    /** The scope of the screen's loads; the view cancels its jobs when it goes. */
    val scope = MainScope()

    /** Whether the subject field has the focus. */
    val inputFocused = AtomicBoolean(false)

    /** Whether a load runs. */
    @Volatile
    var isLoading = false

    /** The attendee's name, once loaded. */
    var attendeeName: String? = null

    fun analytics(): AnalyticsDispatcher = analytics

    /**
     * Reads the attendee's name and, the first time for this scope, the stored meeting [meetingId]
     * (its time, place, status and subject) into [meeting].
     */
    suspend fun reload() {
        isLoading = true
        try {
            val attendee = attendeesApi.getAttendee(eventId.toString(), eventsRepository.getToken(eventId), attendeeId)
            attendeeName = listOfNotNull(attendee.firstName, attendee.lastName).joinToString(" ")
            if (!meeting.loaded) {
                val id = meetingId
                if (id != null) {
                    val profile = profileRepository.observeProfile(eventId).first()
                    val stored = meetingsDao.observeWithAttendee(profile.id, attendeeId).first().firstOrNull { it.id == id }
                    if (stored != null) {
                        meeting.date = stored.startTime
                        meeting.meeting = MeetingDetailsScopeModel.Place(stored.locationId, stored.locationName)
                        meeting.status = when (stored.status) {
                            Meeting.Status.NeedConfirmation -> MeetingDetailsScopeModel.Status.NEED_CONFIRMATION
                            Meeting.Status.Canceled -> MeetingDetailsScopeModel.Status.CANCELED
                            Meeting.Status.WaitConfirmation -> MeetingDetailsScopeModel.Status.CONFIRMED
                            else -> MeetingDetailsScopeModel.Status.CONFIRMED
                        }
                        meeting.subject = stored.subject
                    }
                }
                meeting.eventId = eventId
                meeting.loaded = true
            }
            subject = meeting.subject ?: subject
        } finally {
            isLoading = false
        }
    }

    suspend fun sendInvitation() {
        val profileId = profileRepository.getProfileId(eventId)
        check(profileId != -1L) { "No signed-in profile in event $eventId" }
        if (meetingId == null) {
            meetingId = api.createMeeting(MeetingCreateRequest(profileId, attendeeId, subject, place())).id
        }
        coordinate()
    }

    /**
     * Sends the chosen time and place of the meeting (a confirmation, or another time or place) and
     * stores the meeting as the server answers, so the attendee's tab offers its options at once.
     */
    suspend fun coordinate() {
        val date = requireNotNull(meeting.date) { "No meeting time chosen" }
        val answer = api.coordinateMeeting(MeetingCoordinateRequest(requireNotNull(meetingId), place(), date))
        val status = MeetingStatusMapper.map(answer.status) ?: return
        val chosen = requireNotNull(meeting.meeting)
        val stored = meetingsDao.observeWithAttendee(profileRepository.getProfileId(eventId), attendeeId).first()
        meetingsDao.insertAll(stored.filter { it.id == meetingId }.map { it.copy(status = status, startTime = date,
            updatedDate = answer.updatedAt ?: it.updatedDate, locationId = chosen.id, locationName = chosen.name,
            locationTableName = answer.placeInfo?.tableName) })
    }

    /** A place without an id is one the user typed. */
    private fun place(): MeetingLocationRequest {
        val place = requireNotNull(meeting.meeting) { "No meeting place chosen" }
        return MeetingLocationRequest(place.id, place.name, place.id == null)
    }
}
