/*
 * Runs one of eleven prepared SQLite statements on the connection passed to invoke, with label
 * choosing the statement and userId and userProfileId bound as its arguments. Labels 0 to 3 search
 * type 0 rooms shared by two attendees. Labels 4 to 6 read single numbers from the version and
 * question count tables. Labels 7 and 8 mark and count changed meetings, label 9 maps a meeting
 * row to MeetingEntity, and every other label maps a notification settings row. Each branch
 * prepares, binds, steps once and closes its own statement, so an instance keeps no state between
 * calls and can be invoked again.
 */
package com.syrefen.chats.data

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.data.MeetingsDao as MeetingDao
import com.syrefen.meetings.data.MeetingEntity
import com.syrefen.profile.data.ProfileNotificationsSettings
import com.syrefen.service.DateConverter

/**
 * Room query bodies taking two id arguments; [label] selects the query that is run.
 */
class ChatDatabaseQuery(
    val userId: Long,
    val userProfileId: Long,
    val label: Int
) : Function1<SQLiteConnection, Any?> {

    /**
     * Always selects label 9, so an instance built this way returns the first matching
     * MeetingEntity or null.
     */
    constructor(userId: Long, userProfileId: Long, dao: MeetingDao) : this(userId, userProfileId, 9)

    /**
     * The result type depends on label: String? for 0 and 1, Int? for 2 and 8, Boolean for 3,
     * Long? for 4 to 6, Unit for 7, MeetingEntity? for 9 and ProfileNotificationsSettings? for any
     * other label, so callers must cast to the type that matches the label they built.
     */
    override fun invoke(connection: SQLiteConnection): Any? {
        return when (label) {
            0 -> {
                // Self-joins roomUsers so that one alias matches the first attendee's membership
                // and the other matches the second's. Because of the != condition, when userId
                // equals userProfileId (say both are 5) no row matches and null is returned.
                val _stmt = connection.prepare("\n    SELECT rooms.id\n    FROM rooms\n    JOIN roomUsers AS user1 ON rooms.id = user1.roomId\n    JOIN roomUsers AS user2 ON rooms.id = user2.roomId\n    WHERE rooms.profileId = ?\n    AND user1.attendeeId = ?\n    AND user2.attendeeId = ?\n    AND user1.attendeeId != user2.attendeeId\n    AND rooms.type = 0\n    ")
                try {
                    // userId fills both the rooms.profileId and the user1.attendeeId placeholders,
                    // and userProfileId is the second attendee.
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userId)
                    _stmt.bindLong(3, userProfileId)
                    // Only the first matching row is read; a row whose id is NULL gives null, the
                    // same as no row.
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
                } finally {
                    // Closing in finally releases the prepared statement even when binding or
                    // reading throws; every branch follows this pattern.
                    _stmt.close()
                }
            }

            1 -> {
                // Runs the same statement and bindings as label 0, so both labels give the same
                // room id.
                val _stmt = connection.prepare("\n    SELECT rooms.id\n    FROM rooms\n    JOIN roomUsers AS user1 ON rooms.id = user1.roomId\n    JOIN roomUsers AS user2 ON rooms.id = user2.roomId\n    WHERE rooms.profileId = ?\n    AND user1.attendeeId = ?\n    AND user2.attendeeId = ?\n    AND user1.attendeeId != user2.attendeeId\n    AND rooms.type = 0\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userId)
                    _stmt.bindLong(3, userProfileId)
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null
                } finally {
                    _stmt.close()
                }
            }

            2 -> {
                // Uses the same two-attendee match as label 0 but reads the room's unread column
                // instead of its id.
                val _stmt = connection.prepare("\n    SELECT unread\n    FROM rooms\n    JOIN roomUsers AS user1 ON rooms.id = user1.roomId\n    JOIN roomUsers AS user2 ON rooms.id = user2.roomId\n    WHERE rooms.profileId = ? \n    AND user1.attendeeId = ?\n    AND user2.attendeeId = ?\n    AND user1.attendeeId != user2.attendeeId\n    AND rooms.type = 0\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userId)
                    _stmt.bindLong(3, userProfileId)
                    // The stored integer is read as a Long and narrowed with toInt, so a value
                    // beyond Int range wraps instead of failing.
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
                } finally {
                    _stmt.close()
                }
            }

            3 -> {
                // EXISTS always yields exactly one row holding 0 or 1, so this branch never
                // returns null.
                val _stmt = connection.prepare("\n    SELECT EXISTS (\n      SELECT 1\n      FROM rooms\n      JOIN roomUsers AS user1 ON rooms.id = user1.roomId\n      JOIN roomUsers AS user2 ON rooms.id = user2.roomId\n      WHERE rooms.profileId = ?\n      AND user1.attendeeId = ?\n      AND user2.attendeeId = ?\n      AND user1.attendeeId != user2.attendeeId\n      AND rooms.type = 0\n    )\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userId)
                    _stmt.bindLong(3, userProfileId)
                    // Nonzero maps to true; the false fallback covers a step that returns no row.
                    if (_stmt.step()) _stmt.getLong(0).toInt() != 0 else false
                } finally {
                    _stmt.close()
                }
            }

            4 -> {
                // Here userId is bound as eventId and userProfileId as profileId, so the
                // constructor parameter names do not describe these columns.
                val _stmt = connection.prepare("\n    SELECT version  \n    FROM roomsVersion \n    WHERE eventId = ?\n    AND profileId = ?\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
                } finally {
                    _stmt.close()
                }
            }

            5 -> {
                // userId binds eventId and userProfileId binds sessionId; a missing row or a NULL
                // count gives null.
                val _stmt = connection.prepare("\n    SELECT count\n    FROM questions_count\n    WHERE eventId = ?\n    AND sessionId = ?;\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
                } finally {
                    _stmt.close()
                }
            }

            6 -> {
                // Identical statement and bindings to label 5.
                val _stmt = connection.prepare("\n    SELECT count\n    FROM questions_count\n    WHERE eventId = ?\n    AND sessionId = ?;\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
                } finally {
                    _stmt.close()
                }
            }

            7 -> {
                // Copies updated_date into last_seen_date for every meeting of the pair, and that
                // is the column label 8 compares against. After this runs, label 8 returns 0 for
                // the same pair until some updated_date moves past its last_seen_date.
                val _stmt = connection.prepare("\n    UPDATE meetings\n    SET last_seen_date = updated_date\n    WHERE profile_id = ?\n    AND attendee_id = ?\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    // One step executes the update; its boolean result is not used because an
                    // UPDATE returns no rows.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                // Unit is returned explicitly so that this branch yields a value like the others.
                Unit
            }

            8 -> {
                // count(*) always returns one row. Rows whose last_seen_date is NULL are not
                // counted, because a comparison with NULL is never true.
                val _stmt = connection.prepare("\n    SELECT count(*)\n    FROM meetings\n    WHERE profile_id = ?\n    AND attendee_id = ?\n    AND updated_date > last_seen_date\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0).toInt() else null
                } finally {
                    _stmt.close()
                }
            }

            9 -> {
                // LIMIT 1 keeps the result to a single meeting even when several rows share the
                // profile and attendee.
                val _stmt = connection.prepare("\n    SELECT *\n    FROM meetings\n    WHERE profile_id = ?\n    AND attendee_id = ?\n    LIMIT 1\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    // Column positions are resolved by name before stepping, so a schema that
                    // lacks any listed column throws before a row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndexOfEventId = getColumnIndexOrThrow(_stmt, "event_id")
                    val _cursorIndexOfAttendeeId = getColumnIndexOrThrow(_stmt, "attendee_id")
                    val _cursorIndexOfProfileId = getColumnIndexOrThrow(_stmt, "profile_id")
                    val _cursorIndexOfStatus = getColumnIndexOrThrow(_stmt, "status")
                    val _cursorIndexOfSubject = getColumnIndexOrThrow(_stmt, "subject")
                    val _cursorIndexOfStartTime = getColumnIndexOrThrow(_stmt, "start_time")
                    val _cursorIndexOfStartTimeChanged = getColumnIndexOrThrow(_stmt, "start_time_changed")
                    val _cursorIndexOfUpdatedDate = getColumnIndexOrThrow(_stmt, "updated_date")
                    val _cursorIndexOfLastSeenDate = getColumnIndexOrThrow(_stmt, "last_seen_date")
                    val _cursorIndexOfLocationId = getColumnIndexOrThrow(_stmt, "location_id")
                    val _cursorIndexOfLocationName = getColumnIndexOrThrow(_stmt, "location_name")
                    val _cursorIndexOfLocationTableName = getColumnIndexOrThrow(_stmt, "location_table_name")
                    val _cursorIndexOfLocationChanged = getColumnIndexOrThrow(_stmt, "location_changed")
                    if (_stmt.step()) {
                        val id = _stmt.getLong(_cursorIndexOfId)
                        val eventId = _stmt.getLong(_cursorIndexOfEventId)
                        val attendeeId = _stmt.getLong(_cursorIndexOfAttendeeId)
                        val profileId = _stmt.getLong(_cursorIndexOfProfileId)
                        // status is stored as an enum ordinal. An ordinal outside
                        // Meeting.Status.entries, such as 7 when there are fewer than eight
                        // constants, makes getOrNull return null, and the row then fails with
                        // IllegalStateException.
                        val status = Meeting.Status.entries.getOrNull(_stmt.getLong(_cursorIndexOfStatus).toInt())
                            ?: throw IllegalStateException("Expected NON-NULL 'com.syrefen.meetings.`data`.Meeting.Status', but it was NULL.")
                        val subject = if (_stmt.isNull(_cursorIndexOfSubject)) null else _stmt.getText(_cursorIndexOfSubject)
                        // Nullable epoch values go through DateConverter.toDate, and a NULL
                        // start_time is passed to it as null.
                        val startTime = DateConverter.toDate(
                            if (_stmt.isNull(_cursorIndexOfStartTime)) null else _stmt.getLong(_cursorIndexOfStartTime)
                        )
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        val startTimeChanged = _stmt.getLong(_cursorIndexOfStartTimeChanged).toInt() != 0
                        // updated_date is required: a NULL column or a null conversion result
                        // throws IllegalStateException instead of building the entity.
                        val updatedDate = DateConverter.toDate(
                            if (_stmt.isNull(_cursorIndexOfUpdatedDate)) null else _stmt.getLong(_cursorIndexOfUpdatedDate)
                        ) ?: throw IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.")
                        val lastSeenDate = DateConverter.toDate(
                            if (_stmt.isNull(_cursorIndexOfLastSeenDate)) null else _stmt.getLong(_cursorIndexOfLastSeenDate)
                        )
                        val locationId = if (_stmt.isNull(_cursorIndexOfLocationId)) null else _stmt.getLong(_cursorIndexOfLocationId)
                        val locationName = _stmt.getText(_cursorIndexOfLocationName)
                        val locationTableName = if (_stmt.isNull(_cursorIndexOfLocationTableName)) null else _stmt.getText(_cursorIndexOfLocationTableName)
                        val locationChanged = _stmt.getLong(_cursorIndexOfLocationChanged).toInt() != 0
                        // Arguments follow the constructor's positional order, so any change to
                        // MeetingEntity's parameters must be mirrored here.
                        MeetingEntity(id, eventId, attendeeId, profileId, status, subject, startTime, startTimeChanged, updatedDate, lastSeenDate, locationId, locationName, locationTableName, locationChanged)
                    } else {
                        // No matching meeting gives null rather than an exception.
                        null
                    }
                } finally {
                    _stmt.close()
                }
            }

            else -> {
                // Any label other than 0 to 9, negatives included, reaches this branch; userId
                // binds eventId and userProfileId binds profileId.
                val _stmt = connection.prepare("\n    SELECT *\n    FROM profileNotificationsSettings\n    WHERE eventId = ?\n    AND profileId = ?\n    LIMIT 1\n    ")
                try {
                    _stmt.bindLong(1, userId)
                    _stmt.bindLong(2, userProfileId)
                    val _cursorIndexOfEventId = getColumnIndexOrThrow(_stmt, "eventId")
                    val _cursorIndexOfProfileId = getColumnIndexOrThrow(_stmt, "profileId")
                    val _cursorIndexOfSms = getColumnIndexOrThrow(_stmt, "sms")
                    val _cursorIndexOfEmail = getColumnIndexOrThrow(_stmt, "email")
                    val _cursorIndexOfPush = getColumnIndexOrThrow(_stmt, "push")
                    if (_stmt.step()) {
                        val eventId = _stmt.getLong(_cursorIndexOfEventId)
                        val profileId = _stmt.getLong(_cursorIndexOfProfileId)
                        // The three channel flags are stored as integers, and nonzero reads as
                        // true.
                        val sms = _stmt.getLong(_cursorIndexOfSms).toInt() != 0
                        val email = _stmt.getLong(_cursorIndexOfEmail).toInt() != 0
                        val push = _stmt.getLong(_cursorIndexOfPush).toInt() != 0
                        ProfileNotificationsSettings(eventId, profileId, sms, email, push)
                    } else {
                        // A pair with no settings row yields null.
                        null
                    }
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
