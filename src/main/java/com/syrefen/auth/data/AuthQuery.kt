package com.syrefen.auth.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.cash.sqldelight.db.SqlPreparedStatement
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingsTimeSettings
import com.syrefen.service.DateConverter

/**
 * Query bodies and statement binders that capture one id; [kind] selects which one runs. The
 * SQLDelight kinds bind [id] to a prepared statement, the Room kinds run their query on the
 * connection they are given.
 */
class AuthQuery(@JvmField val id: Long, @JvmField val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (kind) {
        // SELECT version FROM users: null when the user is not stored yet.
        4 -> (arg as SQLiteConnection).query("SELECT version FROM users WHERE attendeeId = ?") {
            if (it.step() && !it.isNull(0)) it.getLong(0) else null
        }

        // DELETE FROM sessionTag / tagSelected WHERE eventId = ?
        12, 13 -> {
            (arg as SqlPreparedStatement).bindLong(0, id)
            Unit
        }

        // The "no tag" selection (tag id -1) of the event.
        14 -> {
            val statement = arg as SqlPreparedStatement
            statement.bindLong(0, id)
            statement.bindLong(1, -1L)
            Unit
        }

        // The meetings of a profile.
        19 -> (arg as SQLiteConnection).query("SELECT * FROM meetings WHERE profile_id = ?") { stmt ->
            val result = ArrayList<Meeting>()
            val id = getColumnIndexOrThrow(stmt, "id")
            val eventId = getColumnIndexOrThrow(stmt, "event_id")
            val attendeeId = getColumnIndexOrThrow(stmt, "attendee_id")
            val profileId = getColumnIndexOrThrow(stmt, "profile_id")
            val status = getColumnIndexOrThrow(stmt, "status")
            val subject = getColumnIndexOrThrow(stmt, "subject")
            val startTime = getColumnIndexOrThrow(stmt, "start_time")
            val startTimeChanged = getColumnIndexOrThrow(stmt, "start_time_changed")
            val updatedDate = getColumnIndexOrThrow(stmt, "updated_date")
            val lastSeenDate = getColumnIndexOrThrow(stmt, "last_seen_date")
            val locationId = getColumnIndexOrThrow(stmt, "location_id")
            val locationName = getColumnIndexOrThrow(stmt, "location_name")
            val locationTableName = getColumnIndexOrThrow(stmt, "location_table_name")
            val locationChanged = getColumnIndexOrThrow(stmt, "location_changed")
            while (stmt.step()) {
                result.add(Meeting(
                    stmt.getLong(id),
                    stmt.getLong(eventId),
                    stmt.getLong(attendeeId),
                    stmt.getLong(profileId),
                    Meeting.Status.entries[stmt.getLong(status).toInt()],
                    if (stmt.isNull(subject)) null else stmt.getText(subject),
                    DateConverter.toDate(if (stmt.isNull(startTime)) null else stmt.getLong(startTime)),
                    stmt.getLong(startTimeChanged) != 0L,
                    DateConverter.toDate(stmt.getLong(updatedDate))!!,
                    DateConverter.toDate(if (stmt.isNull(lastSeenDate)) null else stmt.getLong(lastSeenDate)),
                    if (stmt.isNull(locationId)) null else stmt.getLong(locationId),
                    stmt.getText(locationName),
                    if (stmt.isNull(locationTableName)) null else stmt.getText(locationTableName),
                    stmt.getLong(locationChanged) != 0L,
                ))
            }
            result
        }

        // The local location name of a profile, null when none is stored.
        22, 23 -> (arg as SQLiteConnection).query("SELECT name FROM meetings_locations_local WHERE profile_id = ?") {
            if (it.step()) it.getText(0) else null
        }

        // The time settings of a profile, null when none are stored.
        25 -> (arg as SQLiteConnection).query("SELECT * FROM meetings_time_settings WHERE profile_id = ?") { stmt ->
            if (stmt.step()) {
                MeetingsTimeSettings(
                    stmt.getLong(getColumnIndexOrThrow(stmt, "profile_id")),
                    stmt.getLong(getColumnIndexOrThrow(stmt, "is_configured")) != 0L,
                    stmt.getLong(getColumnIndexOrThrow(stmt, "is_meetings_alert_shown")) != 0L,
                    stmt.getLong(getColumnIndexOrThrow(stmt, "is_attendees_alert_shown")) != 0L,
                )
            } else null
        }

        else -> throw IllegalArgumentException("Unknown query kind $kind")
    }

    /** Runs [sql] with [id] bound to its one parameter. */
    private inline fun <T> SQLiteConnection.query(sql: String, read: (SQLiteStatement) -> T): T {
        val statement = prepare(sql)
        try {
            statement.bindLong(1, id)
            return read(statement)
        } finally {
            statement.close()
        }
    }
}
