/*
 * Implements ProfileRoleDao with one query on profileRoles, rerun through a Room flow.
 */
package com.syrefen.profile.data

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

internal class ProfileRoleDao_Impl(
  __db: RoomDatabase,
) : ProfileRoleDao {
  private val __db: RoomDatabase = __db

  override fun observeRoleIds(profileId: Long): Flow<List<Long>> {
    val _sql: String = "SELECT roleId FROM profileRoles WHERE profileId = ?"
    // Reruns after each change to profileRoles; a profile with no roles gives an empty list.
    return createFlow(__db, false, arrayOf("profileRoles")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, profileId)
        val _result: MutableList<Long> = mutableListOf()
        while (_stmt.step()) {
          // Column 0 is roleId, the only selected column.
          _result.add(_stmt.getLong(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
