/*
 * Provides the concrete EventsDatabase that the factory creates through instantiateImpl. It hands
 * out a single EventsDao_Impl and reports no type converters or auto migrations. Its open delegate
 * creates the events table, records the identity hash, and on open checks that the table on disk
 * matches the expected columns. Table clearing and the invalidation tracker cover only the events
 * table.
 */
package com.syrefen.multievent.data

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

class EventsDatabase_Impl : EventsDatabase() {

  /**
   * The DAO is created on the first getEventsDao call; later calls return the same DAO bound to
   * this database.
   */
  private val daoLazy = lazy {
    EventsDao_Impl(this)
  }

  override fun getEventsDao(): EventsDao = daoLazy.value

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    // EventsDao is listed with an empty list, so it needs no type converter classes.
    return linkedMapOf<KClass<*>, List<KClass<*>>>(
      EventsDao::class to emptyList()
    )
  }

  override fun createAutoMigrations(
    autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>
  ): List<Migration> {
    // There are no auto migrations; schema upgrades rely on the migrations that
    // EventsRepositoryFactory gives to the builder.
    return arrayListOf()
  }

  override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    return mutableSetOf()
  }

  /**
   * The columns are those that Event names and EventsDao_Impl reads and writes: snake_case, with
   * the enum columns stored as their constant names.
   */
  override fun createOpenDelegate(): RoomOpenDelegate {
    // The delegate carries schema version 3 and two identity hashes; the first hash is the one
    // createAllTables writes into room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "ba2e1111d1cb1b03ed46bde44ba4931d", "ac16bcf4c19e9ea6a5b6540b67b5e070") {
      override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `event_id` INTEGER, `event_public_id` TEXT, `title` TEXT, `place` TEXT, `description` TEXT, `status` TEXT, `start_date` INTEGER, `end_date` INTEGER, `theme` TEXT NOT NULL, `color` INTEGER, `icon_url` TEXT, `background_url` TEXT, `thumbnail_url` TEXT, `registration_link` TEXT, `open_button_title` TEXT, `register_button_title` TEXT, `registration_state` TEXT NOT NULL, `ready_state` TEXT NOT NULL, `hidden` INTEGER NOT NULL, `hide_date` INTEGER NOT NULL, `background_dominant_color` INTEGER)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps a single identity row even if creation runs again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ba2e1111d1cb1b03ed46bde44ba4931d')")
      }

      // Only events is dropped; room_master_table is left in place.
      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `events`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Expected columns repeat createAllTables in order, type and nullability; id is the only
        // primary key column, at position 1, and every other column passes 0.
        val _columnsEvents = LinkedHashMap<String, TableInfo.Column>()
        fun column(name: String, type: String, notNull: Boolean, primaryKeyPosition: Int = 0) {
          _columnsEvents.put(name, TableInfo.Column(name, type, notNull, primaryKeyPosition, null, TableInfo.CREATED_FROM_ENTITY))
        }
        column("id", "INTEGER", true, 1)
        column("uuid", "TEXT", true)
        column("event_id", "INTEGER", false)
        column("event_public_id", "TEXT", false)
        column("title", "TEXT", false)
        column("place", "TEXT", false)
        column("description", "TEXT", false)
        column("status", "TEXT", false)
        column("start_date", "INTEGER", false)
        column("end_date", "INTEGER", false)
        column("theme", "TEXT", true)
        column("color", "INTEGER", false)
        column("icon_url", "TEXT", false)
        column("background_url", "TEXT", false)
        column("thumbnail_url", "TEXT", false)
        column("registration_link", "TEXT", false)
        column("open_button_title", "TEXT", false)
        column("register_button_title", "TEXT", false)
        column("registration_state", "TEXT", true)
        column("ready_state", "TEXT", true)
        column("hidden", "INTEGER", true)
        column("hide_date", "INTEGER", true)
        column("background_dominant_color", "INTEGER", false)

        // Empty foreign key and index sets mean validation passes only if the table on disk has
        // neither.
        val _foreignKeysEvents = LinkedHashSet<TableInfo.ForeignKey>()
        val _indicesEvents = LinkedHashSet<TableInfo.Index>()

        val _infoEvents = TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents)
        val _existingEvents = read(connection, "events")
        // The expected TableInfo is compared with the one read from the connection. On mismatch
        // the result is invalid and its message prints both, for example when a column is nullable
        // on disk but NOT NULL here.
        return if (!_infoEvents.equals(_existingEvents)) RoomOpenDelegate.ValidationResult(false, "events(com.syrefen.multievent.data.Event).\n Expected:\n" + _infoEvents + "\n Found:\n" + _existingEvents) else RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Clears rows from the events table only.
    super.performClear(false, "events")
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    // The tracker gets empty maps and observes events as its only table.
    return InvalidationTracker(
      this,
      mutableMapOf(),
      mutableMapOf(),
      "events"
    )
  }
}

/**
 * Each call returns a new EventsDatabase_Impl, and the receiver class is not read.
 */
fun KClass<EventsDatabase>.instantiateImpl(): EventsDatabase = EventsDatabase_Impl()
