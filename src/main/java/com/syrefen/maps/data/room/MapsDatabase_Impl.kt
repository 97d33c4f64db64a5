/*
 * Implements the maps Room database at schema version 1 with six tables. The open delegate creates
 * and drops them, and checks each table's columns, nullability and primary key positions against
 * the expected layout. All six tables are registered with the invalidation tracker, so query flows
 * built on this database re-run after writes. The two DAO holders are built lazily and then reused
 * by their accessors.
 */
package com.syrefen.maps.data.room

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

internal class MapsDatabase_Impl() : MapsDatabase() {

  /**
   * Built on first access and kept for the life of this instance, so every outdoorMapsDao call
   * returns the same holder.
   */
  private val outdoorMapsDao: OutdoorMapsDaoHolder by lazy {
    OutdoorMapsDaoHolder(this)
  }

  /**
   * Follows the same lazy single-instance rule as the outdoor holder, and also receives this
   * database.
   */
  private val indoorMapsDao: IndoorMapsDaoHolder by lazy {
    IndoorMapsDaoHolder(this)
  }

  /**
   * No auto-migration specs are needed, and createAutoMigrations below also returns none.
   */
  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf<KClass<out AutoMigrationSpec>>()
  }

  /**
   * Each DAO holder is listed with no type converters, so every column maps straight to INTEGER,
   * REAL or TEXT.
   */
  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    return mapOf(
      OutdoorMapsDaoHolder::class to emptyList(),
      IndoorMapsDaoHolder::class to emptyList(),
    )
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash must equal the one createAllTables stores in room_master_table, since Room
    // compares the stored hash with this delegate's on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "1d659b0ccd77411dc6a439e184da2bd3", "042a4069fc51478ad57cb62b286fba73") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `outdoor_map` (`eventId` INTEGER NOT NULL, `style` TEXT NOT NULL, PRIMARY KEY(`eventId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `outdoor_map_pins` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `title` TEXT, `text` TEXT, `icon` TEXT, `color` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `indoor_maps` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `mapId` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`, `eventId`, `locale`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `indoor_maps_info` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `image` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `indoor_map_pins` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `mapId` INTEGER NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `title` TEXT, `text` TEXT, `icon` TEXT, `color` INTEGER NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
        // The key order is eventId, mapId, pinId even though pinId is declared first; validation
        // encodes this as mapId position 2 and pinId position 3.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `indoor_map_pin_relations` (`eventId` INTEGER NOT NULL, `pinId` INTEGER NOT NULL, `mapId` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `mapId`, `pinId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Uses one fixed row id, so INSERT OR REPLACE overwrites an earlier hash instead of adding
        // a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d659b0ccd77411dc6a439e184da2bd3')")
      }

      // Drops only the six data tables and leaves room_master_table in place.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `outdoor_map`")
        connection.execSQL("DROP TABLE IF EXISTS `outdoor_map_pins`")
        connection.execSQL("DROP TABLE IF EXISTS `indoor_maps`")
        connection.execSQL("DROP TABLE IF EXISTS `indoor_maps_info`")
        connection.execSQL("DROP TABLE IF EXISTS `indoor_map_pins`")
        connection.execSQL("DROP TABLE IF EXISTS `indoor_map_pin_relations`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts the invalidation tracker on each open, so changes to the registered tables reach
      // observing flows.
      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes FTS sync triggers before a migration runs; none of the six tables here is an FTS
      // table.
      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      /**
       * Compares the six tables in creation order and stops at the first one that differs.
       */
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Builds the expected TableInfo with no foreign keys or indices and reads the live one. It
        // returns a failure naming the table and entity with both layouts, or null when they are
        // equal.
        fun table(name: String, entity: String, vararg columns: TableInfo.Column): RoomOpenDelegate.ValidationResult? {
          val _info = TableInfo(name, columns.associateByTo(LinkedHashMap()) { it.name }, LinkedHashSet<TableInfo.ForeignKey>(), LinkedHashSet<TableInfo.Index>())
          val _existing = read(connection, name)
          return if (!_info.equals(_existing)) RoomOpenDelegate.ValidationResult(false, "$name($entity).\n Expected:\n" + _info + "\n Found:\n" + _existing) else null
        }
        // A primaryKeyPosition of 0 means the column is outside the key; 1, 2 and 3 give its place
        // in a composite key. For example, locale is 3 in id, eventId, locale.
        fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int = 0) =
          TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY)
        // Each null result falls through ?: to the next table, and success is returned only after
        // all six match.
        return table("outdoor_map", "com.syrefen.maps.data.room.OutdoorMapKey",
          column("eventId", "INTEGER", true, 1), column("style", "TEXT", true))
          ?: table("outdoor_map_pins", "com.syrefen.maps.data.room.OutdoorMapPin",
            column("id", "INTEGER", true, 1), column("eventId", "INTEGER", true, 2), column("locale", "TEXT", true, 3),
            column("latitude", "REAL", true), column("longitude", "REAL", true), column("title", "TEXT", false),
            column("text", "TEXT", false), column("icon", "TEXT", false), column("color", "INTEGER", true))
          ?: table("indoor_maps", "com.syrefen.maps.data.room.IndoorMap",
            column("id", "INTEGER", true, 1), column("eventId", "INTEGER", true, 2), column("locale", "TEXT", true, 3),
            column("mapId", "INTEGER", true), column("name", "TEXT", false))
          ?: table("indoor_maps_info", "com.syrefen.maps.data.room.IndoorMapInfo",
            column("id", "INTEGER", true, 1), column("eventId", "INTEGER", true, 2), column("locale", "TEXT", true, 3),
            column("image", "TEXT", true), column("width", "INTEGER", true), column("height", "INTEGER", true))
          ?: table("indoor_map_pins", "com.syrefen.maps.data.room.IndoorMapPin",
            column("id", "INTEGER", true, 1), column("eventId", "INTEGER", true, 2), column("locale", "TEXT", true, 3),
            column("mapId", "INTEGER", true), column("x", "INTEGER", true), column("y", "INTEGER", true),
            column("title", "TEXT", false), column("text", "TEXT", false), column("icon", "TEXT", false), column("color", "INTEGER", true))
          ?: table("indoor_map_pin_relations", "com.syrefen.maps.data.room.IndoorMapPinRelation",
            column("eventId", "INTEGER", true, 1), column("pinId", "INTEGER", true, 3), column("mapId", "INTEGER", true, 2))
          ?: RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // The false argument tells Room that no table has foreign keys, which matches the empty
    // foreign key sets in validation.
    super.performClear(false, "outdoor_map", "outdoor_map_pins", "indoor_maps", "indoor_maps_info", "indoor_map_pins", "indoor_map_pin_relations")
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
   * No shadow tables or views are mapped; the listed names are the ones createFlow can observe,
   * such as outdoor_map_pins in the pin flows.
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

/**
 * Creates the implementation directly, returning a new instance on each call.
 */
internal fun KClass<MapsDatabase>.instantiateImpl(): MapsDatabase = MapsDatabase_Impl()
