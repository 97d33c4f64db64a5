/*
 * Stores meeting rows and reads them back for a profile through SQLite statements run on the given
 * RoomDatabase. Writes go through performSuspending on a writable connection inside a transaction,
 * and the two observe methods go through createFlow, which runs the query again each time the
 * meetings table changes. A Meeting is written by insertAdapter and read by readMeetings, and
 * these two must agree: its status is kept as the enum ordinal, its dates as epoch milliseconds
 * and its flags as 0/1.
 */
package com.syrefen.meetings.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.Date
import kotlinx.coroutines.flow.Flow

class MeetingsDao_Impl(
    __db: RoomDatabase,
) : MeetingsDao(__db) {
    /**
     * Every statement below runs on this database, which hands out connections through
     * performSuspending and createFlow.
     */
    private val __db: RoomDatabase = __db

    val insertAdapter: EntityInsertAdapter<Meeting> = object : EntityInsertAdapter<Meeting>() {
        // The column list fixes the bind indexes in bind. On a uniqueness conflict the stored row
        // is replaced instead of the insert failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `meetings` (`id`,`event_id`,`attendee_id`,`profile_id`,`status`,`subject`,`start_time`,`start_time_changed`,`updated_date`,`last_seen_date`,`location_id`,`location_name`,`location_table_name`,`location_changed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: Meeting) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.eventId)
            statement.bindLong(3, entity.attendeeId)
            statement.bindLong(4, entity.profileId)
            // Only the ordinal is stored, and readMeetings turns it back through
            // Meeting.Status.entries. Reordering or inserting constants therefore changes what the
            // stored rows mean, and a value past the last constant throws when the row is read.
            statement.bindLong(5, entity.status.ordinal.toLong())
            val _tmpSubject: String? = entity.subject
            if (_tmpSubject == null) {
                statement.bindNull(6)
            } else {
                statement.bindText(6, _tmpSubject)
            }
            // Dates are stored as epoch milliseconds, and a null Date becomes SQL NULL rather than
            // 0.
            val _tmpStartTime: Long? = entity.startTime?.time
            if (_tmpStartTime == null) {
                statement.bindNull(7)
            } else {
                statement.bindLong(7, _tmpStartTime)
            }
            // Flags are stored as 1 or 0, and readMeetings reads any non-zero value as true.
            statement.bindLong(8, if (entity.startTimeChanged) 1L else 0L)
            statement.bindLong(9, entity.updatedDate.time)
            val _tmpLastSeenDate: Long? = entity.lastSeenDate?.time
            if (_tmpLastSeenDate == null) {
                statement.bindNull(10)
            } else {
                statement.bindLong(10, _tmpLastSeenDate)
            }
            val _tmpLocationId: Long? = entity.locationId
            if (_tmpLocationId == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmpLocationId)
            }
            // Unlike the other text columns, the location name is bound with no null branch.
            statement.bindText(12, entity.locationName)
            val _tmpLocationTableName: String? = entity.locationTableName
            if (_tmpLocationTableName == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, _tmpLocationTableName)
            }
            statement.bindLong(14, if (entity.locationChanged) 1L else 0L)
        }
    }

    /**
     * The whole list is inserted in one transaction. An empty list writes no rows.
     */
    override suspend fun insertAll(meetings: List<Meeting>): Unit = performSuspending(__db, false, true) { _connection ->
        insertAdapter.insert(_connection, meetings)
    }

    override suspend fun deleteAllExcept(eventId: Long, ids: List<Long>) {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM meetings WHERE event_id = ? AND id NOT IN (")
        // The placeholder count follows the list. For example, ids [5, 9] give "NOT IN (?,?)",
        // bound below as 1 = eventId, 2 = 5, 3 = 9. An empty list gives "NOT IN ()", which SQLite
        // accepts and which matches every row, so all of the event's meetings are deleted.
        appendPlaceholders(_stringBuilder, ids.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, eventId)
                // Index 1 holds the event id, so the ids start at index 2 in list order.
                _argIndex = 2
                for (_item: Long in ids) {
                    _stmt.bindLong(_argIndex, _item)
                    _argIndex++
                }
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The query has no ORDER BY, so the rows come in whatever order SQLite returns them. Each
     * table change emits a new list.
     */
    override fun observeWithAttendee(profileId: Long, attendeeId: Long): Flow<List<Meeting>> =
        createFlow(__db, false, arrayOf("meetings")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM meetings WHERE profile_id = ? AND attendee_id = ?")
            _stmt.bindLong(1, profileId)
            _stmt.bindLong(2, attendeeId)
            readMeetings(_stmt)
        }

    /**
     * The newest updated_date comes first.
     */
    override fun observeAll(profileId: Long): Flow<List<Meeting>> =
        createFlow(__db, false, arrayOf("meetings")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM meetings WHERE profile_id = ? ORDER BY updated_date DESC")
            _stmt.bindLong(1, profileId)
            readMeetings(_stmt)
        }

    /**
     * Marks every meeting of the profile with that attendee as seen at date, stored in
     * milliseconds.
     */
    override suspend fun seeMeetings(profileId: Long, attendeeId: Long, date: Date): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("UPDATE meetings SET last_seen_date = ? WHERE profile_id = ? AND attendee_id = ?")
        try {
            _stmt.bindLong(1, date.time)
            _stmt.bindLong(2, profileId)
            _stmt.bindLong(3, attendeeId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Steps through every row and closes the statement even when a read throws, so callers hand
     * over a statement they have prepared and bound. Columns are looked up by name on each row,
     * which suits SELECT *, and a missing column throws.
     */
    private fun readMeetings(_stmt: SQLiteStatement): List<Meeting> {
            try {
                val _result = mutableListOf<Meeting>()
                while (_stmt.step()) {
                    // The arguments are positional and must follow the order of Meeting's
                    // constructor parameters.
                    _result.add(Meeting(
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "event_id")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "attendee_id")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "profile_id")),
                        Meeting.Status.entries[_stmt.getLong(getColumnIndexOrThrow(_stmt, "status")).toInt()],
                        getTextOrNull(_stmt, getColumnIndexOrThrow(_stmt, "subject")),
                        getLongOrNull(_stmt, getColumnIndexOrThrow(_stmt, "start_time"))?.let(::Date),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "start_time_changed")) != 0L,
                        Date(_stmt.getLong(getColumnIndexOrThrow(_stmt, "updated_date"))),
                        getLongOrNull(_stmt, getColumnIndexOrThrow(_stmt, "last_seen_date"))?.let(::Date),
                        getLongOrNull(_stmt, getColumnIndexOrThrow(_stmt, "location_id")),
                        _stmt.getText(getColumnIndexOrThrow(_stmt, "location_name")),
                        getTextOrNull(_stmt, getColumnIndexOrThrow(_stmt, "location_table_name")),
                        _stmt.getLong(getColumnIndexOrThrow(_stmt, "location_changed")) != 0L,
                    ))
                }
                return _result
            } finally {
                _stmt.close()
            }
    }

    /**
     * The NULL check comes first because SQLite reads NULL as 0 or empty text. Without it, a
     * missing start_time would turn into Date(0).
     */
    private fun getTextOrNull(_stmt: SQLiteStatement, index: Int): String? = if (_stmt.isNull(index)) null else _stmt.getText(index)

    private fun getLongOrNull(_stmt: SQLiteStatement, index: Int): Long? = if (_stmt.isNull(index)) null else _stmt.getLong(index)
}
