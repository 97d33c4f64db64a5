/*
 * Implements ProfilesDao's four reads of an event's profile model through one helper, query. query
 * binds the event id and the locale to the first two placeholders, collects every row and closes
 * the statement. Each method supplies only its SQL and a row mapper that reads columns by
 * position. A mapper's indexes must therefore follow the column order of its SELECT list.
 */
package com.syrefen.profile.data

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

internal class ProfilesDao_Impl(
  __db: RoomDatabase,
) : ProfilesDao {
  private val __db: RoomDatabase = __db

  /** Runs [sql] with the event id and locale bound and reads each row with [row]. */
  private fun <T> query(sql: String, eventId: Long, locale: String, row: (SQLiteStatement) -> T): List<T> =
    performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        val _result: MutableList<T> = mutableListOf()
        while (_stmt.step()) {
          // row reads the statement's current row, so it must not step the statement itself.
          _result.add(row(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }

  override fun getFieldIds(eventId: Long, locale: String): List<ProfileFieldEntry> =
    query("SELECT id, groupId FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC", eventId, locale) {
      ProfileFieldEntry(it.getText(0), it.getText(1))
    }

  override fun getGroups(eventId: Long, locale: String): List<ProfileFieldGroupEntry> =
    query("SELECT id, title, icon FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position ASC", eventId, locale) {
      // The icon is nullable, so column 2 is checked with isNull before it is read. The other
      // columns are read as text directly.
      ProfileFieldGroupEntry(it.getText(0), it.getText(1), if (it.isNull(2)) null else it.getText(2))
    }

  override fun getAttendeeDetailsFields(eventId: Long, locale: String): List<ProfileFieldSummary> =
    query("SELECT id, groupId, type, label FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC", eventId, locale) {
      ProfileFieldSummary(it.getText(0), it.getText(1), it.getText(2), it.getText(3))
    }

  override fun getEditProfileFields(eventId: Long, locale: String): List<ProfileFieldDetails> =
    query("SELECT id, groupId, type, label, hint, canBeHidden, canBeHiddenHint, readOnly FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC", eventId, locale) {
      // The hint (4) and canBeHiddenHint (6) may be null. Columns 5 and 7 are integers, and any
      // non-zero value becomes true.
      ProfileFieldDetails(it.getText(0), it.getText(1), it.getText(2), it.getText(3), if (it.isNull(4)) null else it.getText(4),
        it.getLong(5).toInt() != 0, if (it.isNull(6)) null else it.getText(6), it.getLong(7).toInt() != 0)
    }
}
