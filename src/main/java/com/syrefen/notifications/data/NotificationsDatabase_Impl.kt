package com.syrefen.notifications.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.chats.db.DatabaseOpenDelegate
import kotlin.reflect.KClass

internal class NotificationsDatabase_Impl : NotificationsDatabase() {

  /**
   * Built on the first dao() call and the same instance is returned afterwards.
   */
  private val dao: NotificationsDao by lazy {
    NotificationsDao_Impl(this)
  }

  /**
   * No auto-migrations are defined, so the list is always empty.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  /**
   * Only the notifications table is tracked, with no shadow tables and no views.
   */
  override fun createInvalidationTracker(): InvalidationTracker =
    InvalidationTracker(this, emptyMap(), emptyMap(), "notifications")

  override fun createOpenDelegate(): RoomOpenDelegate =
    DatabaseOpenDelegate(this)

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = LinkedHashSet()

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
    mutableMapOf<KClass<*>, List<KClass<*>>>().apply {
      // NotificationsDao is registered with no type converters.
      put(NotificationsDao::class, emptyList())
    }

  override fun dao(): NotificationsDao =
    dao
}
