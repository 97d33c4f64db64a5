package com.syrefen.attendees.ui.details.meetings

import analytics.AnalyticsDispatcher
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingStatusMapper
import com.syrefen.meetings.data.MeetingsDao
import com.syrefen.meetings.data.MeetingsRepository2
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository
import kotlinx.coroutines.flow.Flow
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

    /** Cancels the meeting on the server, then stores the meetings as they are after it. */
    suspend fun cancelMeeting(meetingId: Long) {
        api.cancelMeeting(meetingId)
        refresh()
    }
}
