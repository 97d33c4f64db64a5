/*
 * Runs the location DAO's SQL on the connection Room hands over. save writes with INSERT OR
 * REPLACE, and get and observe share one select of the profile's name.
 */
package com.syrefen.meetings.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class LocationsDao_Impl(
    __db: RoomDatabase,
) : LocationsDao(__db) {
    private val __db: RoomDatabase = __db

    /**
     * The flags run this as a write, not read-only, inside a transaction.
     */
    override suspend fun save(profileId: Long, name: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("INSERT OR REPLACE INTO `meetings_locations_local` (`profile_id`,`name`) VALUES (?,?)")
        try {
            _stmt.bindLong(1, profileId)
            _stmt.bindText(2, name)
            _stmt.step()
        } finally {
            // Closing in finally releases the statement even when binding or stepping throws.
            _stmt.close()
        }
    }

    override suspend fun get(profileId: Long): String? =
        performSuspending(__db, true, false) { _connection -> query(_connection, profileId) }

    /**
     * createFlow runs the query again each time meetings_locations_local changes, and emits null
     * while the profile has no row.
     */
    override fun observe(profileId: Long): Flow<String?> =
        createFlow(__db, false, arrayOf("meetings_locations_local")) { _connection -> query(_connection, profileId) }

    private fun query(_connection: SQLiteConnection, profileId: Long): String? {
        val _stmt: SQLiteStatement = _connection.prepare("SELECT name FROM meetings_locations_local WHERE profile_id = ?")
        try {
            _stmt.bindLong(1, profileId)
            // step() is false when no row matches, giving null; only the first row's name is read.
            return if (_stmt.step()) _stmt.getText(0) else null
        } finally {
            _stmt.close()
        }
    }
}
