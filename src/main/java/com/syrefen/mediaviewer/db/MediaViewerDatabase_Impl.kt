/*
 * Supplies the Room implementation of MediaViewerDatabase at schema version 1 with a single
 * media_positions table. Its open delegate creates, drops and validates that table, records the
 * identity hash in room_master_table, and starts invalidation tracking when a connection opens.
 * mediaDao lazily builds one MediaPositionsDao bound to this database, and instantiateImpl creates
 * the implementation from the class reference.
 */
package com.syrefen.mediaviewer.db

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

class MediaViewerDatabase_Impl : MediaViewerDatabase() {
    /**
     * Built on first access and then reused, so every caller shares one DAO instance.
     */
    private val _mediaDao: Lazy<MediaPositionsDao> = lazy {
        MediaPositionsDao(this)
    }
    /**
     * Tracks only media_positions, and the empty maps declare no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "media_positions",
    )

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first hash is the same identity hash that createAllTables writes into
        // room_master_table.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "1512e98b202e9b18c561f0ae1e6dfae6", "30962af9d0cad382affd61a9e77ec9ef") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The primary key covers both columns, matching the entity's primaryKeys, so
                // INSERT OR REPLACE overwrites one row per event and URL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `media_positions` (`eventId` INTEGER NOT NULL, `mediaUrl` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `mediaUrl`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1512e98b202e9b18c561f0ae1e6dfae6')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `media_positions`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // This schema defines no FTS tables.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsMediaPositions: MutableMap<String, TableInfo.Column> = mutableMapOf()
                // The arguments are name, type, not-null and primary key position. eventId is key
                // column 1, mediaUrl is 2, and position uses 0 because it is not part of the key.
                _columnsMediaPositions.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMediaPositions.put("mediaUrl", TableInfo.Column("mediaUrl", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsMediaPositions.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysMediaPositions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
                val _indicesMediaPositions: MutableSet<TableInfo.Index> = mutableSetOf()
                val _infoMediaPositions = TableInfo("media_positions", _columnsMediaPositions, _foreignKeysMediaPositions, _indicesMediaPositions)
                val _existingMediaPositions: TableInfo = read(connection, "media_positions")
                // Compares the expected definition with the table read from the connection. Any
                // difference in columns, foreign keys or indices fails validation, and the message
                // carries both descriptions.
                if (!_infoMediaPositions.equals(_existingMediaPositions)) {
                    return RoomOpenDelegate.ValidationResult(false, "media_positions(com.syrefen.mediaviewer.db.MediaPosition).\n Expected:\n" + _infoMediaPositions + "\n Found:\n" + _existingMediaPositions)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun clearAllTables() {
        // Passes false for foreign keys because the table declares none, and clears only
        // media_positions.
        super.performClear(false, "media_positions")
    }
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> = mutableListOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // The DAO is registered with no type converters because its columns are all Long or
        // String.
        _map.put(MediaPositionsDao::class, emptyList())
        return _map
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _set: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _set
    }

    override fun mediaDao(): MediaPositionsDao = _mediaDao.value
}

/**
 * Lets MediaViewerDatabase::class create this implementation through a direct constructor call.
 */
fun KClass<MediaViewerDatabase>.instantiateImpl(): MediaViewerDatabase = MediaViewerDatabase_Impl()
