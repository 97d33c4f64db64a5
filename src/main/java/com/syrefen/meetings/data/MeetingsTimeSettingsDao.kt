package com.syrefen.meetings.data

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * The meetings_time_settings DAO; its queries run on [db].
 */
abstract class MeetingsTimeSettingsDao(val db: RoomDatabase) {
    /** The profile's row, or null while none is stored. */
    abstract suspend fun get(profileId: Long): MeetingsTimeSettings?

    /** The profile's row, again on each change of the table; null while none is stored. */
    abstract fun observe(profileId: Long): Flow<MeetingsTimeSettings?>

    /** Saving a profile's settings again replaces its row. */
    abstract suspend fun insert(settings: MeetingsTimeSettings)
}
