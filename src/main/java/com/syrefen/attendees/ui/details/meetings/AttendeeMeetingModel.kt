package com.syrefen.attendees.ui.details.meetings

import analytics.AnalyticsDispatcher
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingStatusMapper
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The meetings tab of an attendee of the event [profileId] (the event whose signed-in profile meets
 * them): the profile's meetings with [attendeeId] as stored, refreshed from the server.
 */
internal class AttendeeMeetingModel(
    val profileId: Long,
    val attendeeId: Long,
) : KoinComponent {

    val analytics: AnalyticsDispatcher by inject()
    val profileRepository: ProfileRepository by inject()
    private val api: DefaultMeetingsApi by inject()
    private val meetingsDao: MeetingsDao by inject()
    private val meetingsRepository: MeetingsRepository2 by inject()

    suspend fun isAuthorized(): Boolean = profileRepository.getProfileId(profileId) != -1L

    fun meetings(profile: Profile2): Flow<List<Meeting>> = meetingsDao.observeWithAttendee(profile.id, attendeeId)

    /**
     * Stores the profile's meetings of the event as the server has them now; meetings without a
     * known status, update time or place name are left out, as the event update does.
     */
    suspend fun refresh() {
        val userId = profileRepository.getProfileId(profileId)
        if (userId == -1L) return
        val meetings = api.getMeetings(profileId, userId.toString()).mapNotNull { meeting ->
            val status = MeetingStatusMapper.map(meeting.status) ?: return@mapNotNull null
            val updatedAt = meeting.updatedAt ?: return@mapNotNull null
            val locationName = meeting.location?.name ?: return@mapNotNull null
            Meeting(meeting.id, profileId, meeting.attendeeId, userId, status, meeting.subject, meeting.startTime, false,
                updatedAt, null, meeting.location.id, locationName, meeting.location.tableName, false)
        }
        meetingsRepository.deleteAllExcept(profileId, meetings.map { it.id })
        meetingsRepository.insertAll(meetings)
    }

    /** The profile's stored meetings with the attendee, as they are now. */
    private suspend fun storedMeetings(): List<Meeting> =
        meetings(profileRepository.observeProfile(profileId).first()).first()

    /** Marks the profile's meetings with the attendee as seen now. */
    suspend fun seeMeetings() {
        val now = Date()
        meetingsRepository.insertAll(storedMeetings().map { it.copy(lastSeenDate = now) })
    }

    /** Nothing is held beyond the tab's collectors. */
    suspend fun release() = Unit

    /**
     * The options of the meeting with the attendee that is still open: an invitation waiting for
     * the user's answer can be accepted; an open meeting can be cancelled.
     */
    suspend fun getMeetingOptions(): List<AttachmentNone> {
        val open = storedMeetings().filter { it.status != Meeting.Status.Canceled && it.status != Meeting.Status.Finished }
        return buildList {
            if (open.any { it.status == Meeting.Status.NeedConfirmation && it.startTime != null }) add(ChatMessagesUploader)
            if (open.isNotEmpty()) add(MessageWithAuthorItem)
        }
    }

    /** Accepts the attendee's invitation at its time and place, then stores the meetings as they are after it. */
    suspend fun acceptMeeting() {
        val meeting = storedMeetings().firstOrNull { it.status == Meeting.Status.NeedConfirmation && it.startTime != null } ?: return
        api.coordinateMeeting(MeetingCoordinateRequest(meeting.id,
            MeetingLocationRequest(meeting.locationId, meeting.locationName, meeting.locationId == null), meeting.startTime!!))
        refresh()
    }

    /** Cancels the meeting on the server, then stores the meetings as they are after it. */
    suspend fun cancelMeeting(meetingId: Long) {
        api.cancelMeeting(meetingId)
        refresh()
    }
}
