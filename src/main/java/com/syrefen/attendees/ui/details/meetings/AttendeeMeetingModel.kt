package com.syrefen.attendees.ui.details.meetings

import analytics.AnalyticsDispatcher
import android.content.Context
import com.syrefen.api.AttendeesApi
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingStatusMapper
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.AuthServiceFactory
import com.syrefen.auth.service.ModalAuthBehaviour
import com.syrefen.events.EventsRepository
import com.syrefen.meetings.data.IntervalsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The meetings tab of an attendee of the event [profileId] (the event whose signed-in profile meets
 * them): the profile's meetings with [attendeeId] as stored, refreshed from the server. [context],
 * the tab's Flow context, is where the sign-in opens.
 */
internal class AttendeeMeetingModel(
    val profileId: Long,
    val attendeeId: Long,
    private val context: Context? = null,
) : KoinComponent {

    val analytics: AnalyticsDispatcher by inject()
    val profileRepository: ProfileRepository by inject()
    private val api: DefaultMeetingsApi by inject()
    private val meetingsDao: MeetingsDao by inject()
    private val meetingsRepository: MeetingsRepository2 by inject()
    private val intervalsRepository: IntervalsRepository by inject()
    private val attendeesApi: AttendeesApi by inject()
    private val eventsRepository: EventsRepository by inject()
    private val authServiceFactory: AuthServiceFactory by inject()

    suspend fun isAuthorized(): Boolean = profileRepository.getProfileId(profileId) != -1L

    /** Signs in to the event for meetings, coming back to this screen. */
    suspend fun authorize() {
        authServiceFactory.create(ModalAuthBehaviour(requireNotNull(context), profileId, AuthSource.MEETING)).execute()
    }

    /** Whether the signed-in profile has set the times others can invite it at. */
    suspend fun isTimeConfigured(): Boolean {
        val userId = profileRepository.getProfileId(profileId)
        if (userId == -1L) return false
        return intervalsRepository.getSettings(userId)?.configured == true
    }

    /** The attendee's name as the server has it. */
    suspend fun getAttendeeName(): String {
        val attendee = attendeesApi.getAttendee(profileId.toString(), eventsRepository.getToken(profileId), attendeeId)
        return listOfNotNull(attendee.firstName, attendee.lastName).joinToString(" ")
    }

    fun meetings(profile: Profile2): Flow<List<Meeting>> = meetingsDao.observeWithAttendee(profile.id, attendeeId)

    /**
     * Stores the profile's meetings of the event as the server has them now; meetings without a
     * known status, update time or place name are left out, as the event update does.
     */
    suspend fun refresh() {
        val userId = profileRepository.getProfileId(profileId)
        if (userId == -1L) return
        // Each stored meeting keeps the date it was last seen (the meetings badge counts the ones changed since).
        val seen = meetingsDao.observeAll(userId).first().associate { it.id to it.lastSeenDate }
        val meetings = api.getMeetings(profileId, userId.toString()).mapNotNull { meeting ->
            val status = MeetingStatusMapper.map(meeting.status) ?: return@mapNotNull null
            val updatedAt = meeting.updatedAt ?: return@mapNotNull null
            val locationName = meeting.location?.name ?: return@mapNotNull null
            Meeting(meeting.id, profileId, meeting.attendeeId, userId, status, meeting.subject, meeting.startTime, false,
                updatedAt, seen[meeting.id], meeting.location.id, locationName, meeting.location.tableName, false)
        }
        meetingsRepository.deleteAllExcept(profileId, meetings.map { it.id })
        meetingsRepository.insertAll(meetings)
    }

    /** The profile's stored meetings with the attendee, as they are now. */
    private suspend fun storedMeetings(): List<Meeting> =
        meetings(profileRepository.observeProfile(profileId).first()).first()

    /** Marks the profile's meetings with the attendee as seen now (their seen date alone: a refresh meanwhile stays). */
    suspend fun seeMeetings() = meetingsDao.seeMeetings(profileRepository.getProfileId(profileId), attendeeId, Date())

    /** Nothing is held beyond the tab's collectors. */
    suspend fun release() = Unit

    /**
     * The options of the meeting with the attendee that is still open: an invitation waiting for
     * the user's answer can be accepted or replied to; an arranged meeting can be changed; an open
     * meeting can be cancelled.
     */
    suspend fun getMeetingOptions(): List<AttachmentNone> {
        val open = storedMeetings().filter { it.status != Meeting.Status.Canceled && it.status != Meeting.Status.Finished }
        return buildList {
            if (open.any { it.status == Meeting.Status.NeedConfirmation && it.startTime != null }) add(ChatMessagesUploader)
            if (open.any { it.status == Meeting.Status.NeedConfirmation }) add(MeetingReplyOption)
            if (open.any { it.status == Meeting.Status.Confirmed }) add(MeetingChangeOption)
            if (open.isNotEmpty()) add(MessageWithAuthorItem)
        }
    }

    /**
     * Accepts the attendee's invitation at its time and place and stores the meeting as the server answers, so the
     * tab offers its options at once; then stores the meetings as they are after it.
     */
    suspend fun acceptMeeting() {
        val meeting = storedMeetings().firstOrNull { it.status == Meeting.Status.NeedConfirmation && it.startTime != null } ?: return
        val answer = api.coordinateMeeting(MeetingCoordinateRequest(meeting.id,
            MeetingLocationRequest(meeting.locationId, meeting.locationName, meeting.locationId == null), meeting.startTime!!))
        val status = MeetingStatusMapper.map(answer.status) ?: return
        meetingsDao.insertAll(listOf(meeting.copy(status = status, updatedDate = answer.updatedAt ?: meeting.updatedDate)))
        refresh()
    }

    /** Cancels the meeting on the server, then stores the meetings as they are after it. */
    suspend fun cancelMeeting(meetingId: Long) {
        api.cancelMeeting(meetingId)
        refresh()
    }
}
