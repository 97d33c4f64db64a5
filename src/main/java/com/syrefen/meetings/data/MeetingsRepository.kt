package com.syrefen.meetings.data

/**
 * The profile's meetings and meeting-time settings, kept in MeetingsDatabase.
 */
interface MeetingsRepository : com.syrefen.meetings.domain.MeetingsRepository {
    /** The profile's time settings, or null while none were stored. */
    suspend fun getIntervals(profileId: Long): MeetingsTimeSettings?

    /** Whether the "set your meeting time" alert is still to be shown to the profile. */
    suspend fun isAlertPending(profileId: Long): Boolean

    suspend fun setAlertShown(profileId: Long)
}
