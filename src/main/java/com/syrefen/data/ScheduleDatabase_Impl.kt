/*
 * A Room database implementation backed by one table, questions_count, which has a composite key
 * of eventId and sessionId and a count column. Room gets the open delegate, which creates, drops
 * and validates that table, and the invalidation tracker, which watches it. The DAO is built
 * lazily and shared. There are no auto-migrations, auto-migration specs or type converters.
 */
package com.syrefen.data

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

class ScheduleDatabase_Impl : ScheduleDatabase() {
    /**
     * The first questions() call builds the DAO around this database, and later calls return that
     * same instance.
     */
    private val questionDao = lazy { QuestionDao(this) }

    /**
     * Returns an empty list, so no automatic migration is offered.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val migrations = ArrayList<Migration>()

        return migrations
    }

    /**
     * With empty shadow-table and view maps, only questions_count itself is tracked for changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = LinkedHashMap<String, String>()
        val _viewTables = LinkedHashMap<String, Set<String>>()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "questions_count")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Schema version 1, together with the identity hash and its legacy counterpart that Room
        // checks on open.
        val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "3fe3c1331ec8f8d78fa46dced6b2121d", "67bb120007094c3cdcb2b807e15dd739") {
            override fun createAllTables(connection: SQLiteConnection) {
                // IF NOT EXISTS lets this statement run again on an existing file without failing.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `questions_count` (`eventId` INTEGER NOT NULL, `sessionId` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`eventId`, `sessionId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the same identity hash that was given to the delegate, so later opens can
                // match the stored schema.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3fe3c1331ec8f8d78fa46dced6b2121d')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only questions_count is dropped, and room_master_table stays.
                connection.execSQL("DROP TABLE IF EXISTS `questions_count`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Change tracking is set up on each open connection, so observers of
                // questions_count start receiving invalidations from there on.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Removes FTS sync triggers before a migration runs.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsQuestionsCount = LinkedHashMap<String, TableInfo.Column>()
                // The fourth argument is the primary key position: eventId is 1, sessionId is 2
                // and count is 0 because it is not part of the key.
                _columnsQuestionsCount.put("eventId", TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuestionsCount.put("sessionId", TableInfo.Column("sessionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsQuestionsCount.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))

                val _foreignKeysQuestionsCount = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesQuestionsCount = LinkedHashSet<TableInfo.Index>()

                val _infoQuestionsCount = TableInfo("questions_count", _columnsQuestionsCount, _foreignKeysQuestionsCount, _indicesQuestionsCount)
                // Reads the real table layout from the connection so it can be compared with the
                // expected columns, foreign keys and indices.
                val _existingQuestionsCount = read(connection, "questions_count")
                // On a mismatch, the result is invalid and its message shows both the expected and
                // the found table descriptions.
                return if (!_infoQuestionsCount.equals(_existingQuestionsCount)) RoomOpenDelegate.ValidationResult(false, "questions_count(com.syrefen.data.QuestionsCount).\n Expected:\n" + _infoQuestionsCount + "\n Found:\n" + _existingQuestionsCount) else RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun clearAllTables() {
        // Deletes the rows of questions_count, the only table this database declares.
        super.performClear(false, "questions_count")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // Registers QuestionDao with an empty list of type converters.
        _typeConvertersMap[QuestionDao::class] = emptyList()
        return _typeConvertersMap
    }

    override fun questions(): QuestionDao {
        return questionDao.value
    }
}

/**
 * Every call returns a new ScheduleDatabase_Impl.
 */
fun KClass<ScheduleDatabase>.instantiateImpl(): ScheduleDatabase = ScheduleDatabase_Impl()
