/*
 * Implements the Room database for event updates, which holds one table, event_version, storing a
 * version number for each event and content locale pair. createOpenDelegate creates, drops and
 * checks that table when Room opens the database file. The invalidation tracker and clearAllTables
 * act on the same table. queries returns one ApiData object, built on first use and bound to this
 * database. instantiateImpl lets the abstract class's KClass create this implementation.
 */
package com.syrefen.service.update.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import eventdb.ApiData
import kotlin.reflect.KClass

class EventUpdaterDatabase_Impl : EventUpdaterDatabase() {
    /**
     * Lazy, so ApiData is built on the first call to queries and every later call returns the same
     * object.
     */
    private val _apiData: Lazy<ApiData> = lazy {
        ApiData(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 2; the first string matches the hash that createAllTables writes into
        // room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "35f0b2055af0f8038774cdd480be9793", "6311af73305e8a9eedbea39e757f6a44") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The composite primary key allows one row per event and content locale, for
                // example event 7 in "en" and event 7 in "de".
                connection.execSQL("CREATE TABLE IF NOT EXISTS `event_version` (`eventId` INTEGER NOT NULL, `contentLocale` TEXT NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `contentLocale`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 holds the schema hash, so a later open can compare it with the one the
                // delegate carries.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35f0b2055af0f8038774cdd480be9793')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `event_version`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            // Runs on every open, so observers of event_version learn about its changes.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Removes any full-text search sync triggers before a migration runs.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsEventVersion = LinkedHashMap<String, TableInfo.Column>()
                // The fourth argument is the column's position in the primary key: eventId 1,
                // contentLocale 2, version 0 because it is not a key column.
                _columnsEventVersion.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventVersion.put("contentLocale", TableInfo.Column("contentLocale", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsEventVersion.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

                val _foreignKeysEventVersion = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesEventVersion = LinkedHashSet<TableInfo.Index>()

                val _infoEventVersion = TableInfo("event_version", _columnsEventVersion, _foreignKeysEventVersion, _indicesEventVersion)
                val _existingEventVersion = read(connection, "event_version")
                // A mismatch returns false with the expected and found tables in the message, and
                // Room then refuses to open the database.
                return if (!_infoEventVersion.equals(_existingEventVersion)) RoomOpenDelegate.ValidationResult(false, "event_version(com.syrefen.service.update.db.EventVersion).\n Expected:\n" + _infoEventVersion + "\n Found:\n" + _existingEventVersion) else RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun clearAllTables() {
        super.performClear(false, "event_version")
    }

    /**
     * The empty maps mean event_version has no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "event_version")

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(ApiData::class, emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun queries(): ApiData = _apiData.value
}

fun KClass<EventUpdaterDatabase>.instantiateImpl(): EventUpdaterDatabase = EventUpdaterDatabase_Impl()
