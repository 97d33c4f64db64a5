package com.syrefen.maps.data.room

import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.chats.db.DatabaseOpenDelegate
import kotlin.reflect.KClass

/**
 * The default lazy is synchronized, so each DAO holder is created at most once per database
 * instance.
 */
internal class MapsDatabase_Impl() : MapsDatabase() {

  private val outdoorMapsDao: OutdoorMapsDaoHolder by lazy {
    OutdoorMapsDaoHolder(this)
  }

  private val indoorMapsDao: IndoorMapsDaoHolder by lazy {
    IndoorMapsDaoHolder(this)
  }

  /**
   * There are no auto-migration specs, matching the empty list from createAutoMigrations.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf<KClass<out AutoMigrationSpec>>()
  }

  /**
   * Neither DAO holder needs type converters.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    return mapOf(
      OutdoorMapsDaoHolder::class to emptyList(),
      IndoorMapsDaoHolder::class to emptyList(),
    )
  }

  override fun createOpenDelegate(): F1.g_2 {
    return DatabaseOpenDelegate(this)
  }

  override fun createAutoMigrations(
    autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
  ): List<Migration> {
    return mutableListOf()
  }

  override fun outdoorMapsDao(): OutdoorMapsDaoHolder {
    return outdoorMapsDao
  }

  override fun indoorMapsDao(): IndoorMapsDaoHolder {
    return indoorMapsDao
  }

  /**
   * Only these tables notify observers. A query flow watching an unlisted table never re-emits.
   * The two empty maps mean no shadow tables and no views.
   */
  override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
    this,
    mutableMapOf<String, String>(),
    mutableMapOf<String, Set<String>>(),
    "outdoor_map",
    "outdoor_map_pins",
    "indoor_maps",
    "indoor_maps_info",
    "indoor_map_pins",
    "indoor_map_pin_relations",
  )
}
