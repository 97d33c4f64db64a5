/*
 * Reads, saves and deletes stored positions keyed by event id and media URL. Each call switches to
 * Dispatchers.IO and runs its SQL through performSuspending on the DAO's database. Saves go
 * through the DAO's insert adapter, while reads and deletes use statements prepared by hand.
 */
package com.syrefen.mediaviewer.db

import androidx.room.util.performSuspending
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPositionsRoomRepository(private val database: MediaViewerDatabase) {

    suspend fun get(eventId: Long, mediaUrl: String) = withContext(Dispatchers.IO) {
        val dao = database.mediaDao()
        // Read-only, outside a transaction
        performSuspending(dao.database, true, false) { connection ->
            val statement = connection.prepare("SELECT position FROM media_positions WHERE eventId=? AND mediaUrl=?")
            // try/finally closes the statement even when binding or stepping throws.
            try {
                statement.bindLong(1, eventId)
                statement.bindText(2, mediaUrl)
                // Yields the position from the matching row, or null when none exists; the
                // composite key allows at most one match.
                if (statement.step()) statement.getLong(0) else null
            } finally {
                statement.close()
            }
        }
    }

    suspend fun save(eventId: Long, mediaUrl: String, position: Long): Unit = withContext(Dispatchers.IO) {
        val dao = database.mediaDao()
        val mediaPosition = MediaPosition(eventId, mediaUrl, position)
        // Writable, inside a transaction
        performSuspending(dao.database, false, true) { connection ->
            dao.insertAdapter.insert(connection, mediaPosition)
        }
    }

    suspend fun delete(eventId: Long, mediaUrl: String): Unit = withContext(Dispatchers.IO) {
        val dao = database.mediaDao()
        // Writable, inside a transaction
        performSuspending(dao.database, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM media_positions WHERE eventId=? AND mediaUrl=?")
            try {
                statement.bindLong(1, eventId)
                statement.bindText(2, mediaUrl)
                // A missing row is not an error, because the delete then simply removes nothing.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
