package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * The meetings_time_settings DAO; its queries run on [db].
 */
abstract class MeetingsTimeSettingsDao(val db: RoomDatabase) {
    /** The profile's row, or null while none is stored. */
    abstract suspend fun get(profileId: Long): MeetingsTimeSettings?

    /** Saving a profile's settings again replaces its row. */
    abstract suspend fun insert(settings: MeetingsTimeSettings)
}
