/*
 * Reads and writes a profile's text values in the profileTextValues table. Every read goes through
 * readValues, which binds the profile id first and then each wanted field id, and turns each row
 * into a ProfileField2. inQuery builds the IN list with one placeholder per field id, so the
 * number of bound values matches the SQL. observeValues runs the read again whenever the table
 * changes, while the get methods read once. The photo is the row whose field id is 'imageUrl':
 * setPhoto inserts or replaces it, and removePhoto deletes it.
 */
package com.syrefen.profile.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

internal class ProfileTextValueDao_Impl(
  __db: RoomDatabase,
) : ProfileTextValueDao {
  private val __db: RoomDatabase = __db

  /**
   * The table name tells createFlow which writes should trigger a new read. Each run prepares a
   * new statement, and readValues closes it.
   */
  override fun observeValues(profileId: Long, fieldIds: Set<String>): Flow<List<ProfileField2>> =
    createFlow(__db, false, arrayOf("profileTextValues")) { _connection ->
      readValues(_connection.prepare(inQuery(fieldIds.size)), profileId, fieldIds)
    }

  /**
   * An empty set makes readValues bind only the profile id, which matches this query's single
   * placeholder.
   */
  override fun getTextValues(profileId: Long): List<ProfileField2> = performBlocking(__db, true, false) { _connection ->
    readValues(_connection.prepare("SELECT * FROM profileTextValues WHERE profileId = ?"), profileId, emptySet())
  }

  override fun getTextValues(profileId: Long, fieldIds: Set<String>): List<ProfileField2> = performBlocking(__db, true, false) { _connection ->
    readValues(_connection.prepare(inQuery(fieldIds.size)), profileId, fieldIds)
  }

  override fun removePhoto(profileId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM profileTextValues WHERE profileId = ? AND fieldId = 'imageUrl'")
    try {
      _stmt.bindLong(1, profileId)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The field id, type and hiddenByUser = 0 are written into the SQL, so only the profile id and
   * the URL are bound.
   */
  override fun setPhoto(imageUrl: String, profileId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("INSERT OR REPLACE INTO profileTextValues (profileId, fieldId, type, value, hiddenByUser) VALUES (?, 'imageUrl', 'image', ?, 0)")
    try {
      _stmt.bindLong(1, profileId)
      _stmt.bindText(2, imageUrl)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * For count 2 this gives "... AND fieldId IN (?,?)".
   */
  private fun inQuery(count: Int): String =
    "SELECT * FROM profileTextValues WHERE profileId = ? AND fieldId IN (" + List(count) { "?" }.joinToString(",") + ")"

  private fun readValues(_stmt: SQLiteStatement, profileId: Long, fieldIds: Set<String>): List<ProfileField2> {
    try {
      // Placeholders start at 1. Index 1 takes the profile id, and the field ids take 2, 3 and so
      // on, in the set's iteration order.
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, profileId)
      for (_item in fieldIds) {
        _argIndex++
        _stmt.bindText(_argIndex, _item)
      }
      val _columnIndexOfFieldId: Int = getColumnIndexOrThrow(_stmt, "fieldId")
      val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
      val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
      val _columnIndexOfHiddenByUser: Int = getColumnIndexOrThrow(_stmt, "hiddenByUser")
      val _result: MutableList<ProfileField2> = mutableListOf()
      while (_stmt.step()) {
        _result.add(
          ProfileField2(
            _stmt.getText(_columnIndexOfFieldId),
            _stmt.getText(_columnIndexOfType),
            _stmt.getText(_columnIndexOfValue),
            _stmt.getLong(_columnIndexOfHiddenByUser).toInt() != 0,
          )
        )
      }
      return _result
    } finally {
      // The statement is closed even when binding or getColumnIndexOrThrow throws.
      _stmt.close()
    }
  }
}
