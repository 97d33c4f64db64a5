/*
 * Keeps each room's organizers in the `organizers` table on a RoomDatabase. replaceOrganizers
 * swaps a room's rows in one write transaction, and getOrganizers observes them as a Flow of
 * attendee ids.
 */
package com.syrefen.chats.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class ReadStateDao_Impl(__db: RoomDatabase) : ReadStateDao() {
    private val __db: RoomDatabase = __db

    /**
     * Parameters bind attendeeId, then roomId, in the order of the column list; a row that
     * conflicts on a key replaces the old one rather than failing.
     */
    private val __insertAdapterOfOrganizer: EntityInsertAdapter<Organizer> = object : EntityInsertAdapter<Organizer>() {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `organizers` (`attendeeId`,`roomId`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: Organizer) {
            statement.bindLong(1, entity.attendeeId)
            statement.bindText(2, entity.roomId)
        }
    }

    // The delete and the inserts commit together, so the room never shows without its organizers.
    override suspend fun replaceOrganizers(roomId: String, organizers: List<Organizer>): Unit =
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM organizers WHERE roomId = ?")
            try {
                _stmt.bindText(1, roomId)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            // Inserts after the delete, so the list becomes the room's whole set; an empty list
            // clears it.
            __insertAdapterOfOrganizer.insert(_connection, organizers)
        }

    /**
     * createFlow re-runs the query on each change to `organizers` and emits a fresh list of
     * attendee ids, which is empty when the room has none.
     */
    override fun getOrganizers(roomId: String): Flow<List<Long>> =
        createFlow(__db, false, arrayOf("organizers")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT attendeeId FROM organizers WHERE roomId = ?")
            try {
                _stmt.bindText(1, roomId)
                val _result = ArrayList<Long>()
                while (_stmt.step()) _result.add(_stmt.getLong(0))
                _result
            } finally {
                _stmt.close()
            }
        }
}
