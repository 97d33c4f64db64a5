package com.syrefen.meetings.data

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * The meetings_locations_local DAO; its queries run on [db]. A profile keeps one place of its own,
 * the one typed in the location editor.
 */
abstract class LocationsDao(val db: RoomDatabase) {
    /** The profile's own place, or null while none is stored. */
    abstract suspend fun get(profileId: Long): String?

    /** The profile's own place, again on each change of the table. */
    abstract fun observe(profileId: Long): Flow<String?>

    /** Saving a profile's place again replaces it. */
    abstract suspend fun save(profileId: Long, name: String)
}
