/*
 * Backs the notifications DAO with a Room database. Each method runs one SQL statement on the
 * notifications table, keyed by notification id or component id. Writes go through adapters that
 * bind an entity's fields. Reads prepare a statement, bind the component id, step through the rows
 * and close the statement in finally. Only hasUnread runs on a connection the caller passes in.
 */
package com.syrefen.notifications.data

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

internal class NotificationsDao_Impl(
  __db: RoomDatabase,
) : NotificationsDao {
  private val __db: RoomDatabase = __db

  override val db: RoomDatabase
    get() = __db

  /**
   * Binds id, then componentId, in the column order of the statement. A row whose id already
   * exists is replaced, so saving the same id twice leaves one row.
   */
  private val __insertAdapterOfNotification: EntityInsertAdapter<Notification> =
    object : EntityInsertAdapter<Notification>() {
      override fun createQuery(): String =
        "INSERT OR REPLACE INTO `notifications` (`id`,`component_id`) VALUES (?,?)"

      override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.componentId)
      }
    }

  /**
   * Matches by id only, so the componentId of the passed entity plays no part.
   */
  private val __deleteAdapterOfNotification: EntityDeleteOrUpdateAdapter<Notification> =
    object : EntityDeleteOrUpdateAdapter<Notification>() {
      override fun createQuery(): String = "DELETE FROM `notifications` WHERE `id` = ?"

      override fun bind(statement: SQLiteStatement, entity: Notification) {
        statement.bindText(1, entity.id)
      }
    }

  /**
   * The flags ask for a writable connection inside a transaction.
   */
  override fun update(notification: Notification): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfNotification.insert(_connection, notification)
  }

  override fun delete(notification: Notification): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfNotification.handle(_connection, notification)
  }

  override fun notifications(componentId: String): List<Notification> {
    val _sql: String = "SELECT * FROM notifications WHERE component_id = ?"
    // The flags ask for a read-only connection without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, componentId)
        // Throws if the result has no such column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfComponentId: Int = getColumnIndexOrThrow(_stmt, "component_id")
        val _result: MutableList<Notification> = mutableListOf()
        // No matching rows gives an empty list.
        while (_stmt.step()) {
          val _item: Notification
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpComponentId: String = _stmt.getText(_columnIndexOfComponentId)
          _item = Notification(_tmpId, _tmpComponentId)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  override fun deleteComponent(componentId: String) {
    val _sql: String = "DELETE FROM notifications WHERE component_id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, componentId)
        // One step runs the delete; matching no rows is not an error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  override fun hasUnread(connection: SQLiteConnection, componentId: String): Boolean {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM notifications WHERE component_id = ?)"
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    try {
      _stmt.bindText(1, componentId)
      // EXISTS always yields one row holding 0 or 1. For example, two rows for "chat" still give
      // 1, so the result is true.
      return _stmt.step() && _stmt.getLong(0) != 0L
    } finally {
      _stmt.close()
    }
  }
}
