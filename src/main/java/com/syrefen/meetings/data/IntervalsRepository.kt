package com.syrefen.meetings.data

/**
 * The profile's meeting-time settings: whether its availability intervals are set, kept in
 * MeetingsDatabase and refreshed from the API.
 */
interface IntervalsRepository {
    /** The stored settings, or null while none were stored. */
    suspend fun getSettings(profileId: Long): MeetingsTimeSettings?

    /** Reads the profile's intervals from the API and stores whether any are set. */
    suspend fun refresh(profileId: Long)
}
