/*
 * Implements ProfileNotificationSettingsDao on the Room database: the flow reads one settings row
 * for an event and profile, and the write replaces it through an insert adapter. The three channel
 * flags are stored as 1 or 0.
 */
package com.syrefen.profile.data

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

internal class ProfileNotificationSettingsDao_Impl(
  __db: RoomDatabase,
) : ProfileNotificationSettingsDao {
  private val __db: RoomDatabase = __db

  /**
   * INSERT OR REPLACE, so saving settings that clash with a stored row on a key overwrites that
   * row rather than failing.
   */
  private val __insertAdapterOfProfileNotificationsSettings: EntityInsertAdapter<ProfileNotificationsSettings> =
    object : EntityInsertAdapter<ProfileNotificationsSettings>() {
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `ProfileNotificationsSettings` (`eventId`,`profileId`,`sms`,`email`,`push`) VALUES (?,?,?,?,?)"

      override fun bind(statement: SQLiteStatement, entity: ProfileNotificationsSettings) {
        statement.bindLong(1, entity.eventId)
        statement.bindLong(2, entity.profileId)
        statement.bindLong(3, if (entity.sms) 1L else 0L)
        statement.bindLong(4, if (entity.email) 1L else 0L)
        statement.bindLong(5, if (entity.push) 1L else 0L)
      }
    }

  /**
   * Reruns the query after each change to the settings table, including changes to other events'
   * or profiles' rows.
   */
  override fun observeSettings(eventId: Long, profileId: Long): Flow<ProfileNotificationsSettings?> {
    val _sql: String = "SELECT * FROM ProfileNotificationsSettings WHERE eventId = ? AND profileId = ?"
    return createFlow(__db, false, arrayOf("ProfileNotificationsSettings")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, eventId)
        _stmt.bindLong(2, profileId)
        val _columnIndexOfEventId: Int = getColumnIndexOrThrow(_stmt, "eventId")
        val _columnIndexOfProfileId: Int = getColumnIndexOrThrow(_stmt, "profileId")
        val _columnIndexOfSms: Int = getColumnIndexOrThrow(_stmt, "sms")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfPush: Int = getColumnIndexOrThrow(_stmt, "push")
        // Only the first row is read; with no row the flow emits null.
        if (_stmt.step()) {
          ProfileNotificationsSettings(
            _stmt.getLong(_columnIndexOfEventId),
            _stmt.getLong(_columnIndexOfProfileId),
            _stmt.getLong(_columnIndexOfSms).toInt() != 0,
            _stmt.getLong(_columnIndexOfEmail).toInt() != 0,
            _stmt.getLong(_columnIndexOfPush).toInt() != 0,
          )
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs the single insert in a write transaction, blocking the caller until it commits.
   */
  override fun insertOrUpdateSettings(settings: ProfileNotificationsSettings): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfProfileNotificationsSettings.insert(_connection, settings)
  }
}
