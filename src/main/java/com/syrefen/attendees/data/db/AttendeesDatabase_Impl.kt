package com.syrefen.attendees.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.chats.db.DatabaseOpenDelegate
import app.util.AttendeeDetailsDao
import app.util.DaoProvider
import app.util.MentionDao
import kotlin.reflect.KClass

/**
 * DAOs are built by their Lazy on first access and reused after that.
 */
internal class AttendeesDatabase_Impl : AttendeesDatabase() {
  private val attendeeDetailsDao: Lazy<Any> = lazy(DaoProvider(this, 0))

  private val attendeeValuesDao: Lazy<Any> = lazy(DaoProvider(this, 1))

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    // Only attendee_details and attendee_values are observed, with no shadow or view tables.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "attendee_details",
        "attendee_values")
  }

  override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenDelegate(this)

  /**
   * Returns an empty list, so no automatic migrations are registered.
   */
  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Both DAOs are listed as needing no type converters.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap[AttendeeDetailsDao::class] = emptyList()
    _typeConvertersMap[MentionDao::class] = emptyList()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The cast throws ClassCastException if the lazy value is of another type.
   */
  public override fun attendeeDetailsDao(): AttendeeDetailsDao =
      attendeeDetailsDao.value as AttendeeDetailsDao

  public override fun attendeeValuesDao(): MentionDao = attendeeValuesDao.value as MentionDao
}
