/*
 * Implements ProfileDao with SQLite statements on the Room database. Every read goes through
 * readProfiles, which maps rows to Profile2, and the one-row reads keep only the first match.
 * Flows rerun their query whenever the profiles table changes. The groups list is stored as
 * comma-joined text and parsed back on read. saveProfile writes the profile row, its text values
 * and its roles in one write transaction, and clears each child table for the profile before
 * inserting its rows.
 */
package com.syrefen.profile.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.syrefen.api.mobile.entities.Profile
import kotlinx.coroutines.flow.Flow

internal class ProfileDao_Impl(
  __db: RoomDatabase,
) : ProfileDao {
  private val __db: RoomDatabase = __db

  /**
   * Binds the eight stored columns; confirmed and code are not among them, so they are never
   * written, and a row clashing on a key is replaced.
   */
  private val __insertAdapterOfProfile2: EntityInsertAdapter<Profile2> =
    object : EntityInsertAdapter<Profile2>() {
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `profiles` (`id`,`externalId`,`eventId`,`personalInfo`,`personalInfoRichText`,`groups`,`chatPassword`,`isOrganizer`) VALUES (?,?,?,?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: Profile2) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.externalId)
        statement.bindLong(3, entity.eventId)
        val _tmpPersonalInfo: String? = entity.personalInfo
        if (_tmpPersonalInfo == null) statement.bindNull(4) else statement.bindText(4, _tmpPersonalInfo)
        val _tmpPersonalInfoRichText: String? = entity.personalInfoRichText
        if (_tmpPersonalInfoRichText == null) statement.bindNull(5) else statement.bindText(5, _tmpPersonalInfoRichText)
        // Stores groups as text, e.g. [3, 7] becomes "3,7" and an empty list becomes an empty
        // string.
        statement.bindText(6, entity.groups.joinToString(","))
        val _tmpChatPassword: String? = entity.chatPassword
        if (_tmpChatPassword == null) statement.bindNull(7) else statement.bindText(7, _tmpChatPassword)
        statement.bindLong(8, if (entity.isOrganizer) 1L else 0L)
      }
    }

  override fun observeProfiles(): Flow<List<Profile2>> =
    createFlow(__db, false, arrayOf("profiles")) { _connection ->
      readProfiles(_connection.prepare("SELECT * FROM profiles"))
    }

  /**
   * Read-only and outside a transaction; blocks the calling thread until the query ends.
   */
  override fun getProfiles(): List<Profile2> = performBlocking(__db, true, false) { _connection ->
    readProfiles(_connection.prepare("SELECT * FROM profiles"))
  }

  /**
   * Emits null while the event has no row; if several rows share the event id, only the first read
   * is kept.
   */
  override fun observeProfile(eventId: Long): Flow<Profile2?> =
    createFlow(__db, false, arrayOf("profiles")) { _connection ->
      readProfiles(_connection.prepare("SELECT * FROM profiles WHERE eventId = ?"), eventId).firstOrNull()
    }

  override fun observeProfileById(id: Long): Flow<List<Profile2>> =
    createFlow(__db, false, arrayOf("profiles")) { _connection ->
      readProfiles(_connection.prepare("SELECT * FROM profiles WHERE id = ?"), id)
    }

  override fun getProfile(eventId: Long): Profile2? = performBlocking(__db, true, false) { _connection ->
    readProfiles(_connection.prepare("SELECT * FROM profiles WHERE eventId = ?"), eventId).firstOrNull()
  }

  override fun getProfileById(id: Long): Profile2? = performBlocking(__db, true, false) { _connection ->
    readProfiles(_connection.prepare("SELECT * FROM profiles WHERE id = ?"), id).firstOrNull()
  }

  /**
   * Null both when no row matches and when the stored id is SQL NULL.
   */
  override fun getProfileId(eventId: Long): Long? = performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("SELECT id FROM profiles WHERE eventId = ?")
    try {
      _stmt.bindLong(1, eventId)
      if (_stmt.step() && !_stmt.isNull(0)) _stmt.getLong(0) else null
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs as one write transaction, so a failing step leaves the tables as they were. It first
   * deletes the event's other profile rows: e.g. event 5 holding row 10, saved with id 12, ends
   * with just row 12.
   */
  override fun saveProfile(entity: Profile2, profile: Profile): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM profiles WHERE eventId = ? AND id != ?", entity.eventId, entity.id)
    __insertAdapterOfProfile2.insert(_connection, entity)
    // Text values are rebuilt from scratch: all of the profile's rows go, and only the Text values
    // of the server profile are written back.
    execute(_connection, "DELETE FROM profileTextValues WHERE profileId = ?", entity.id)
    for (value in profile.fields) {
      if (value !is Profile.Value.Text) continue
      val _stmt: SQLiteStatement = _connection.prepare(
        "INSERT OR REPLACE INTO `profileTextValues` (`profileId`,`fieldId`,`type`,`value`,`hiddenByUser`) VALUES (?,?,?,?,?)")
      try {
        _stmt.bindLong(1, entity.id)
        _stmt.bindText(2, value.id)
        _stmt.bindText(3, value.type.value)
        _stmt.bindText(4, value.value)
        _stmt.bindLong(5, if (value.hiddenByUser) 1L else 0L)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
    // Roles are rebuilt the same way, one row per group and role pair; a group without roles adds
    // no row.
    execute(_connection, "DELETE FROM profileRoles WHERE profileId = ?", entity.id)
    for (group in profile.userGroups) {
      for (roleId in group.roles) {
        execute(_connection, "INSERT OR REPLACE INTO `profileRoles` (`profileId`,`groupId`,`roleId`) VALUES (?,?,?)", entity.id, group.id, roleId)
      }
    }
  }

  /**
   * Removes only the profiles row; this method issues no statement on the text value or role
   * tables.
   */
  override fun delete(profileId: Long): Unit = performBlocking(__db, false, true) { _connection ->
    execute(_connection, "DELETE FROM profiles WHERE id = ?", profileId)
  }

  /**
   * Binds each Long at its 1-based position in order and steps once; the statement is closed even
   * when binding or stepping throws.
   */
  private fun execute(_connection: SQLiteConnection, _sql: String, vararg args: Long) {
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      args.forEachIndexed { i, arg -> _stmt.bindLong(i + 1, arg) }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Takes ownership of the statement: it binds args from position 1, reads every row and always
   * closes the statement, so each caller passes a fresh one.
   */
  private fun readProfiles(_stmt: SQLiteStatement, vararg args: Long): List<Profile2> {
    try {
      args.forEachIndexed { i, arg -> _stmt.bindLong(i + 1, arg) }
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfExternalId: Int = getColumnIndexOrThrow(_stmt, "externalId")
      val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
      val _columnIndexOfPersonalInfo: Int = getColumnIndexOrThrow(_stmt, "personalInfo")
      val _columnIndexOfPersonalInfoRichText: Int = getColumnIndexOrThrow(_stmt, "personalInfoRichText")
      val _columnIndexOfGroups: Int = getColumnIndexOrThrow(_stmt, "groups")
      val _columnIndexOfChatPassword: Int = getColumnIndexOrThrow(_stmt, "chatPassword")
      val _columnIndexOfIsOrganizer: Int = getColumnIndexOrThrow(_stmt, "isOrganizer")
      val _result: MutableList<Profile2> = mutableListOf()
      while (_stmt.step()) {
        // The groups text splits back on commas, e.g. "3,7" gives [3, 7]; the empty string gives
        // an empty list, because its lone empty piece is filtered out.
        _result.add(
          Profile2(
            _stmt.getLong(_columnIndexOfId),
            _stmt.getLong(_columnIndexOfExternalId),
            _stmt.getLong(_columnIndexOfEventId),
            if (_stmt.isNull(_columnIndexOfPersonalInfo)) null else _stmt.getText(_columnIndexOfPersonalInfo),
            if (_stmt.isNull(_columnIndexOfPersonalInfoRichText)) null else _stmt.getText(_columnIndexOfPersonalInfoRichText),
            _stmt.getText(_columnIndexOfGroups).split(",").filter { it.isNotEmpty() }.map { it.toLong() },
            if (_stmt.isNull(_columnIndexOfChatPassword)) null else _stmt.getText(_columnIndexOfChatPassword),
            _stmt.getLong(_columnIndexOfIsOrganizer).toInt() != 0,
          )
        )
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
