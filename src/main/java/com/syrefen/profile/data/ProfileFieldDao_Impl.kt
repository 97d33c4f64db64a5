package com.syrefen.profile.data

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

internal class ProfileFieldDao_Impl(
  __db: RoomDatabase,
) : ProfileFieldDao {
  private val __db: RoomDatabase = __db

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
}
