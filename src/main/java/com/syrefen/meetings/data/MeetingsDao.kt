package com.syrefen.meetings.data

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import java.util.Date

/**
 * The meetings DAO; its queries run on [db].
 */
abstract class MeetingsDao(val db: RoomDatabase) {
    /** Saving a meeting id again replaces its row. */
    abstract suspend fun insertAll(meetings: List<Meeting>)

    /** Removes the event's meetings whose ids are not in [ids]. */
    abstract suspend fun deleteAllExcept(eventId: Long, ids: List<Long>)

    /** The profile's meetings with the attendee, again on each change of the table. */
    abstract fun observeWithAttendee(profileId: Long, attendeeId: Long): Flow<List<Meeting>>

    /** All the profile's meetings, the latest changed first, again on each change of the table. */
    abstract fun observeAll(profileId: Long): Flow<List<Meeting>>

    /** Marks the profile's meetings with the attendee as seen at [date]; the rest of each row stays. */
    abstract suspend fun seeMeetings(profileId: Long, attendeeId: Long, date: Date)
}
