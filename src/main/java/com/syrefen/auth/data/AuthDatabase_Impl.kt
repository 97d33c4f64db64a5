/*
 * Supplies the concrete Room database behind AuthDatabase, which holds only the auth_history
 * table. Its open delegate creates and drops that table, and on open it checks that the table on
 * disk has the expected columns and key. Room calls the delegate's hooks while it creates, opens
 * or migrates the database file. The database hands out one shared AuthDataStore, built lazily
 * from this instance.
 */
package com.syrefen.auth.data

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

class AuthDatabase_Impl : AuthDatabase() {
    /**
     * Built on the first authDataStore() call and reused after that, so every caller of this
     * database instance shares one DAO.
     */
    private val _authDataStore: Lazy<AuthDataStore> = lazy {
        AuthDataStore(this)
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The schema version 1 matches the @Database annotation, and the first hash is the one
        // written into room_master_table below.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "de039a7554917d3c68540f5d01f0f96e", "4181423ea00016c2d5b6b583d1736ec1") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `auth_history` (`event_id` INTEGER NOT NULL, `profile_id` INTEGER NOT NULL, `access_time` INTEGER NOT NULL, PRIMARY KEY(`event_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the schema's identity hash, which Room compares on later opens to
                // find out whether the schema changed.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de039a7554917d3c68540f5d01f0f96e')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `auth_history`")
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

            // Builds the expected table description, with event_id as primary key position 1 and
            // no foreign keys or indices. It then reads the live table and fails with both
            // descriptions printed when they differ.
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsAuthHistory = LinkedHashMap<String, TableInfo.Column>()
                _columnsAuthHistory.put("event_id", TableInfo.Column("event_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthHistory.put("profile_id", TableInfo.Column("profile_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAuthHistory.put("access_time", TableInfo.Column("access_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

                val _foreignKeysAuthHistory = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesAuthHistory = LinkedHashSet<TableInfo.Index>()

                val _infoAuthHistory = TableInfo("auth_history", _columnsAuthHistory, _foreignKeysAuthHistory, _indicesAuthHistory)
                val _existingAuthHistory = read(connection, "auth_history")
                return if (!_infoAuthHistory.equals(_existingAuthHistory)) RoomOpenDelegate.ValidationResult(false, "auth_history(com.syrefen.auth.data.AuthHistoryItem).\n Expected:\n" + _infoAuthHistory + "\n Found:\n" + _existingAuthHistory) else RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun clearAllTables() {
        // Passing false tells Room that the schema has no foreign keys to switch off while the
        // table is cleared.
        super.performClear(false, "auth_history")
    }

    /**
     * Observers are notified only for auth_history; no shadow tables or views are mapped.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "auth_history")

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(AuthDataStore::class, emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun authDataStore(): AuthDataStore = _authDataStore.value
}

/**
 * Creates the concrete database for a caller that holds only the AuthDatabase class.
 */
fun KClass<AuthDatabase>.instantiateImpl(): AuthDatabase = AuthDatabase_Impl()
