/*
 * Implements ProfileFieldDao on the Room database for the field groups and fields each event has
 * per locale. replaceModel swaps an event's groups and fields in one locale on a connection the
 * caller opens, so it runs inside whatever transaction the caller holds. The reads map group rows
 * to ProfileGroup2 or ProfileFieldGroup, and attendeeDetailsFields joins the fields onto their
 * groups in memory.
 */
package com.syrefen.profile.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class ProfileFieldDao_Impl(
  __db: RoomDatabase,
) : ProfileFieldDao {
  private val __db: RoomDatabase = __db

  /**
   * Lets callers reach the database whose connection they then hand to replaceModel.
   */
  override val db: RoomDatabase
    get() = __db

  /**
   * Deletes before it inserts, so fields or groups missing from the new model are gone afterwards;
   * rows of other events or locales are untouched.
   */
  override fun replaceModel(connection: SQLiteConnection, eventId: Long, locale: String, fields: List<ProfileFieldEntity>, groups: List<ProfileGroupEntity>) {
    // Both deletes bind the same pair, e.g. event 4 and locale "en" clear only rows holding both.
    for (_sql in listOf("DELETE FROM profileFields WHERE eventId = ? AND locale = ?", "DELETE FROM profileFieldGroups WHERE eventId = ? AND locale = ?")) {
      val _stmt: SQLiteStatement = connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    for (group in groups) {
      val _stmt: SQLiteStatement = connection.prepare("INSERT OR REPLACE INTO `profileFieldGroups` (`id`,`eventId`,`locale`,`title`,`icon`,`position`) VALUES (?,?,?,?,?,?)")
      try {
        _stmt.bindText(1, group.id)
        _stmt.bindLong(2, group.eventId)
        _stmt.bindText(3, group.locale)
        _stmt.bindText(4, group.title)
        // A null icon is bound as SQL NULL; bindText returns Unit, so the elvis branch runs only
        // when icon is null.
        group.icon?.let { _stmt.bindText(5, it) } ?: _stmt.bindNull(5)
        _stmt.bindLong(6, group.position.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    // Fields are inserted after their groups; each carries its groupId and its position inside
    // that group.
    for (field in fields) {
      val _stmt: SQLiteStatement = connection.prepare("INSERT OR REPLACE INTO `profileFields` (`id`,`eventId`,`locale`,`groupId`,`type`,`label`,`hint`,`canBeHidden`,`canBeHiddenHint`,`readOnly`,`searchable`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)")
      try {
        _stmt.bindText(1, field.id)
        _stmt.bindLong(2, field.eventId)
        _stmt.bindText(3, field.locale)
        _stmt.bindText(4, field.groupId)
        _stmt.bindText(5, field.type)
        _stmt.bindText(6, field.label)
        field.hint?.let { _stmt.bindText(7, it) } ?: _stmt.bindNull(7)
        _stmt.bindLong(8, if (field.canBeHidden) 1L else 0L)
        field.canBeHiddenHint?.let { _stmt.bindText(9, it) } ?: _stmt.bindNull(9)
        _stmt.bindLong(10, if (field.readOnly) 1L else 0L)
        _stmt.bindLong(11, if (field.searchable) 1L else 0L)
        _stmt.bindLong(12, field.position.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches groups by the profile's event through a subquery, with no locale filter, so groups of
   * every stored locale come back; an unknown profile id makes the subquery NULL and the result
   * empty.
   */
  override fun getGroups(profileId: Long): List<ProfileGroup2> {
    val _sql: String = "SELECT * FROM profileFieldGroups WHERE eventId = (SELECT eventId FROM profiles WHERE id = ?) ORDER BY position"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, profileId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _result: MutableList<ProfileGroup2> = mutableListOf()
        while (_stmt.step()) {
          _result.add(
            ProfileGroup2(
              _stmt.getText(_columnIndexOfId),
              _stmt.getText(_columnIndexOfTitle),
              if (_stmt.isNull(_columnIndexOfIcon)) null else _stmt.getText(_columnIndexOfIcon),
            )
          )
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reruns on each change to profileFieldGroups; column indexes are looked up again for each row.
   */
  override fun groups(eventId: Long, locale: String): Flow<List<ProfileFieldGroup>> =
    createFlow(__db, false, arrayOf("profileFieldGroups")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position")
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        val _result: MutableList<ProfileFieldGroup> = mutableListOf()
        while (_stmt.step()) {
          _result.add(
            ProfileFieldGroup(
              _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "eventId")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "locale")),
              _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
              getColumnIndexOrThrow(_stmt, "icon").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
              _stmt.getLong(getColumnIndexOrThrow(_stmt, "position")).toInt(),
            )
          )
        }
        _result
      } finally {
        _stmt.close()
      }
    }

  /**
   * Watches both tables and reads inside a transaction, so the fields and the groups come from the
   * same database state.
   */
  override fun attendeeDetailsFields(eventId: Long, locale: String): Flow<List<FieldsWithGroups>> =
    createFlow(__db, true, arrayOf("profileFieldGroups", "profileFields")) { _connection ->
      val _fields: MutableList<ProfileFieldSummary> = mutableListOf()
      // Sorting by groupId, then position, keeps each group's fields in order once they are
      // filtered per group.
      val _fieldsStmt: SQLiteStatement = _connection.prepare("SELECT id, groupId, type, label FROM profileFields WHERE eventId = ? AND locale = ? ORDER BY groupId, position ASC")
      try {
        _fieldsStmt.bindLong(1, eventId)
        _fieldsStmt.bindText(2, locale)
        while (_fieldsStmt.step()) {
          // Columns are read by index 0 to 3, which follows the order of the SELECT list.
          _fields.add(ProfileFieldSummary(_fieldsStmt.getText(0), _fieldsStmt.getText(1), _fieldsStmt.getText(2), _fieldsStmt.getText(3)))
        }
      } finally {
        _fieldsStmt.close()
      }
      val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM profileFieldGroups WHERE eventId = ? AND locale = ? ORDER BY position")
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindText(2, locale)
        val _result: MutableList<FieldsWithGroups> = mutableListOf()
        while (_stmt.step()) {
          val _group = ProfileFieldGroup(
            _stmt.getText(getColumnIndexOrThrow(_stmt, "id")),
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "eventId")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "locale")),
            _stmt.getText(getColumnIndexOrThrow(_stmt, "title")),
            getColumnIndexOrThrow(_stmt, "icon").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
            _stmt.getLong(getColumnIndexOrThrow(_stmt, "position")).toInt(),
          )
          // Each group takes the fields with its id, e.g. fields a (g1), b (g2), c (g1) give g1
          // [a, c] and g2 [b]; a group without fields gets an empty list, and fields of no listed
          // group are dropped.
          _result.add(FieldsWithGroups(_group, _fields.filter { it.groupId == _group.id }))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
}
