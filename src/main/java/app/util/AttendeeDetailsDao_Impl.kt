/*
 * Runs the attendee-details query for one ID and locale as a Room Flow. The block prepares, binds
 * and reads a statement, and Room runs it again whenever attendee_details is written.
 */
package app.util

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

internal class AttendeeDetailsDao_Impl(
  __db: RoomDatabase,
) : AttendeeDetailsDao {
  private val __db: RoomDatabase = __db

  override fun loadFullById(attendeeId: Long, locale: String): Flow<AttendeeRecord?> {
    val _sql: String = "\n    SELECT\n      firstName,\n      lastName,\n      thumbnail\n    FROM attendee_details \n    WHERE id = ?\n    AND locale = ?\n    "
    // false keeps the block outside a transaction; the table list is what Room watches to rerun
    // it.
    return createFlow(__db, false, arrayOf("attendee_details")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind positions are 1-based and follow the order of the ? marks: ID first, then locale.
        _stmt.bindLong(1, attendeeId)
        _stmt.bindText(2, locale)
        // Only the first matching row is read; columns 0 to 2 map in SELECT order to the record's
        // fields, and SQL NULL stays null.
        if (_stmt.step()) {
          AttendeeRecord(
            if (_stmt.isNull(0)) null else _stmt.getText(0),
            if (_stmt.isNull(1)) null else _stmt.getText(1),
            if (_stmt.isNull(2)) null else _stmt.getText(2),
          )
        } else {
          null
        }
      } finally {
        // Closed in finally so a failed read still releases the statement.
        _stmt.close()
      }
    }
  }
}

internal class MentionDao_Impl(
  __db: RoomDatabase,
) : MentionDao
