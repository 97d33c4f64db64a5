/*
 * Room database implementation for the attendee_details and attendee_values tables at schema
 * version 1. Room calls createOpenDelegate to create, check and open the schema. createAllTables
 * runs on first creation, onValidateSchema compares the on-disk tables with the expected columns,
 * and onOpen starts the invalidation tracker that watches both tables. The two DAO accessors
 * return lazily built instances bound to this database, so each DAO is created on first use and
 * then shared. The invalidation tracker, clearAllTables and dropAllTables all name the same two
 * tables, so a new table must be added to each.
 */
package com.syrefen.attendees.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.util.AttendeeDetailsDao
import app.util.AttendeeDetailsDao_Impl
import app.util.MentionDao
import app.util.MentionDao_Impl
import kotlin.reflect.KClass

internal class AttendeesDatabase_Impl : AttendeesDatabase() {
  /**
   * Built on the first call to attendeeDetailsDao() and reused afterwards; lazy's default mode
   * synchronizes that first build across threads.
   */
  private val attendeeDetailsDao: Lazy<AttendeeDetailsDao> = lazy { AttendeeDetailsDao_Impl(this) }

  /**
   * Backs mentionDao(); it is built on first use and reused after that.
   */
  private val attendeeValuesDao: Lazy<MentionDao> = lazy { MentionDao_Impl(this) }

  override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    val viewTables = mutableMapOf<String, Set<String>>()
    // No shadow tables or views are registered, so only writes to these two tables trigger
    // invalidation.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "attendee_details",
        "attendee_values")
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first hash literal is also the value stored in room_master_table in createAllTables, so
    // the two literals must change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "f9768b689709c70e55b27949981bd7c2", "27de00e2f1a4e5d1d4b263fb69a31ec0") {
      override fun createAllTables(connection: SQLiteConnection) {
        // Composite primary key (id, eventId, locale): there is one row per attendee, event and
        // locale, and inserting the same triple again conflicts instead of adding a row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attendee_details` (`id` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `locale` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `company` TEXT, `position` TEXT, `thumbnail` TEXT, `image` TEXT, `originalImage` TEXT, `authorized` INTEGER NOT NULL, `refused` INTEGER NOT NULL, `organizer` INTEGER NOT NULL, `hidden` INTEGER NOT NULL, `role` TEXT NOT NULL, PRIMARY KEY(`id`, `eventId`, `locale`))")
        // Keyed by (attendeeId, fieldId, locale), so each field of an attendee holds at most one
        // value per locale; every column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attendee_values` (`attendeeId` INTEGER NOT NULL, `fieldId` TEXT NOT NULL, `locale` TEXT NOT NULL, `type` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`attendeeId`, `fieldId`, `locale`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The identity hash is kept in a single row with id 42, and INSERT OR REPLACE keeps it a
        // single row when the tables are created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9768b689709c70e55b27949981bd7c2')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        // Drops only the two entity tables and leaves room_master_table in place.
        connection.execSQL("DROP TABLE IF EXISTS `attendee_details`")
        connection.execSQL("DROP TABLE IF EXISTS `attendee_values`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Registers the tracked tables on this connection so that later writes to either table
        // notify observers.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before the migrations change the schema.
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds on the
      // connection. The fourth Column argument is the column's position in the primary key: 1 to 3
      // for key columns and 0 otherwise, so locale is 3 in attendee_details. The first mismatch
      // returns at once, so attendee_values is checked only when attendee_details matches. The
      // message shows both the expected and the found layout.
      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsAttendeeDetails = LinkedHashMap<String, TableInfo.Column>()
        _columnsAttendeeDetails.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("company", TableInfo.Column("company", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("position", TableInfo.Column("position", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("thumbnail", TableInfo.Column("thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("image", TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("originalImage", TableInfo.Column("originalImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // authorized, refused, organizer and hidden are INTEGER NOT NULL with no default value, so
        // every insert must supply them.
        _columnsAttendeeDetails.put("authorized", TableInfo.Column("authorized", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("refused", TableInfo.Column("refused", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("organizer", TableInfo.Column("organizer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("hidden", TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeDetails.put("role", TableInfo.Column("role", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so adding either to the table without updating
        // these sets makes validation fail.
        val _infoAttendeeDetails = TableInfo("attendee_details", _columnsAttendeeDetails, LinkedHashSet<TableInfo.ForeignKey>(), LinkedHashSet<TableInfo.Index>())
        val _existingAttendeeDetails = read(connection, "attendee_details")
        if (!_infoAttendeeDetails.equals(_existingAttendeeDetails)) {
          return RoomOpenDelegate.ValidationResult(false, "attendee_details(com.syrefen.attendees.data.db.AttendeeDetails).\n Expected:\n" + _infoAttendeeDetails + "\n Found:\n" + _existingAttendeeDetails)
        }

        val _columnsAttendeeValues = LinkedHashMap<String, TableInfo.Column>()
        _columnsAttendeeValues.put("attendeeId", TableInfo.Column("attendeeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeValues.put("fieldId", TableInfo.Column("fieldId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeValues.put("locale", TableInfo.Column("locale", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeValues.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttendeeValues.put("value", TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoAttendeeValues = TableInfo("attendee_values", _columnsAttendeeValues, LinkedHashSet<TableInfo.ForeignKey>(), LinkedHashSet<TableInfo.Index>())
        val _existingAttendeeValues = read(connection, "attendee_values")
        // Both tables matched, so the schema is accepted with no error message.
        return if (!_infoAttendeeValues.equals(_existingAttendeeValues)) RoomOpenDelegate.ValidationResult(false, "attendee_values(com.syrefen.attendees.data.db.AttendeeValue).\n Expected:\n" + _infoAttendeeValues + "\n Found:\n" + _existingAttendeeValues) else RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Empties both tables through RoomDatabase.performClear; this table list must match the tables
    // created above.
    super.performClear(false, "attendee_details", "attendee_values")
  }

  override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // There are no auto-migrations at version 1, so the list is empty and the spec map goes
    // unused.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Neither DAO needs type converters, so each maps to an empty list.
    _typeConvertersMap[AttendeeDetailsDao::class] = emptyList()
    _typeConvertersMap[MentionDao::class] = emptyList()
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun attendeeDetailsDao(): AttendeeDetailsDao =
      attendeeDetailsDao.value

  public override fun mentionDao(): MentionDao = attendeeValuesDao.value
}

/**
 * Lets Room create this implementation from the AttendeesDatabase class reference.
 */
internal fun KClass<AttendeesDatabase>.instantiateImpl(): AttendeesDatabase = AttendeesDatabase_Impl()
