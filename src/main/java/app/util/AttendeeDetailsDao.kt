package app.util

import androidx.room.Dao
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AttendeeDetailsDao {
    /**
     * Emits null while the attendee has no row in this locale, and again on every change of the
     * table.
     */
    @Query("\n    SELECT\n      firstName,\n      lastName,\n      thumbnail\n    FROM attendee_details \n    WHERE id = :attendeeId\n    AND locale = :locale\n    ")
    fun loadFullById(attendeeId: Long, locale: String): Flow<AttendeeRecord?>
}
