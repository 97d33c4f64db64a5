/*
 * Keeps one meetings_time_settings row per profile and reads it back as MeetingsTimeSettings,
 * storing each flag as 1 or 0. insert replaces the row on a conflict, in a writable transaction.
 * get and observe share query: get runs it once on a read-only connection without a transaction,
 * and observe runs it again whenever the table changes.
 */
package com.syrefen.meetings.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

class MeetingsTimeSettingsDao_Impl(
    __db: RoomDatabase,
) : MeetingsTimeSettingsDao(__db) {
    private val __db: RoomDatabase = __db

    /**
     * The bind indexes follow the column order in the INSERT.
     */
    private val __insertAdapterOfMeetingsTimeSettings: EntityInsertAdapter<MeetingsTimeSettings> =
        object : EntityInsertAdapter<MeetingsTimeSettings>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `meetings_time_settings` (`profile_id`,`is_configured`,`is_meetings_alert_shown`,`is_attendees_alert_shown`) VALUES (?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: MeetingsTimeSettings) {
                statement.bindLong(1, entity.profileId)
                statement.bindLong(2, if (entity.configured) 1L else 0L)
                statement.bindLong(3, if (entity.meetingsAlertShown) 1L else 0L)
                statement.bindLong(4, if (entity.attendeesAlertShown) 1L else 0L)
            }
        }

    override suspend fun insert(settings: MeetingsTimeSettings): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfMeetingsTimeSettings.insert(_connection, settings)
    }

    /**
     * The first flag asks for a read-only connection and the second asks for no transaction.
     */
    override suspend fun get(profileId: Long): MeetingsTimeSettings? =
        performSuspending(__db, true, false) { _connection -> query(_connection, profileId) }

    override fun observe(profileId: Long): Flow<MeetingsTimeSettings?> =
        createFlow(__db, false, arrayOf("meetings_time_settings")) { _connection -> query(_connection, profileId) }

    /**
     * Takes only the first matching row and returns null when there is none. The statement is
     * closed on every path, including a throw.
     */
    private fun query(_connection: SQLiteConnection, profileId: Long): MeetingsTimeSettings? {
        val _sql: String = "SELECT * FROM meetings_time_settings WHERE profile_id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.bindLong(1, profileId)
            // Column indexes are resolved once, before stepping, and a missing column throws
            // before any row is read.
            val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profile_id")
            val _columnIndexOfConfigured: Int = getColumnIndexOrThrow(_stmt, "is_configured")
            val _columnIndexOfMeetingsAlertShown: Int = getColumnIndexOrThrow(_stmt, "is_meetings_alert_shown")
            val _columnIndexOfAttendeesAlertShown: Int = getColumnIndexOrThrow(_stmt, "is_attendees_alert_shown")
            return if (_stmt.step()) {
                MeetingsTimeSettings(
                    _stmt.getLong(_columnIndexOfProfileId),
                    _stmt.getLong(_columnIndexOfConfigured) != 0L,
                    _stmt.getLong(_columnIndexOfMeetingsAlertShown) != 0L,
                    _stmt.getLong(_columnIndexOfAttendeesAlertShown) != 0L,
                )
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }
}
