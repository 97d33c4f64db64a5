/*
 * Implements the notifications Room database. It creates the single notifications table, checks an
 * existing file's schema against the expected columns, and hands out one shared DAO. Room runs the
 * open delegate's hooks when a connection opens, creating tables or validating them. The
 * invalidation tracker watches the notifications table so observers learn of writes.
 */
package com.syrefen.notifications.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

internal class NotificationsDatabase_Impl : NotificationsDatabase() {

  /**
   * Created on first request and then reused, so every caller of notificationsDao shares one
   * instance.
   */
  private val dao: NotificationsDao by lazy {
    NotificationsDao_Impl(this)
  }

  /**
   * No auto migrations are declared, so the list is empty.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  /**
   * Only the notifications table is tracked, with no shadow tables or views registered.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
    InvalidationTracker(this, emptyMap(), emptyMap(), "notifications")

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 1. The first string is also the hash written into
    // room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "2c8069fde753ffea5fbda02eeeb8d4c5", "a58466697b99cd98ba9278acdb6fefcc") {
      override fun createAllTables(connection: SQLiteConnection) {
        // componentId is stored as component_id. Both columns are NOT NULL, and id is the primary
        // key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` TEXT NOT NULL, `component_id` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // OR REPLACE keeps a single row at id 42 if table creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2c8069fde753ffea5fbda02eeeb8d4c5')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Only the data table is dropped, and room_master_table stays.
        connection.execSQL("DROP TABLE IF EXISTS `notifications`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Change tracking starts on each opened connection.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // This runs before migrations, and the schema here declares no full-text tables.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Any difference in columns, foreign keys or indices fails validation, and the message
      // carries both the expected and the found layout.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsNotifications: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the position in the primary key: 1 for id and 0 for component_id,
        // which is not part of the key.
        _columnsNotifications.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotifications.put("component_id", TableInfo.Column("component_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotifications: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotifications: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNotifications = TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications)
        // Reads the live layout of the notifications table from the connection.
        val _existingNotifications: TableInfo = read(connection, "notifications")
        if (!_infoNotifications.equals(_existingNotifications)) {
          return RoomOpenDelegate.ValidationResult(false, "notifications(com.syrefen.notifications.data.Notification).\n Expected:\n" + _infoNotifications + "\n Found:\n" + _existingNotifications)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Clears only the notifications table, and the false flag states that it has no foreign keys.
    super.performClear(false, "notifications")
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

  /**
   * The DAO needs no type converters, hence its empty list.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
    mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
      put(NotificationsDao::class, emptyList())
    }

  override fun notificationsDao(): NotificationsDao =
    dao
}

/**
 * Lets Room build the database from its abstract class by returning this implementation.
 */
internal fun KClass<NotificationsDatabase>.instantiateImpl(): NotificationsDatabase = NotificationsDatabase_Impl()
