package com.syrefen.data

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import kotlin.reflect.KClass
import queries.DaoInitializer
import queries.OpenDelegate

class ScheduleDatabase_Impl : ScheduleDatabase() {
    /**
     * The DAO is created only on the first getQuestionDao call and reused after that. The default
     * lazy mode is synchronized, so only one instance is built.
     */
    private val questionDao = lazy(DaoInitializer(this, 11))

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto-migrations are declared, so schema changes need explicit migrations.
        val migrations = ArrayList<Migration>()

        return migrations
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = LinkedHashMap<String, String>()
        val _viewTables = LinkedHashMap<String, Set<String>>()
        // Only the "questions_count" table is tracked. There are no shadow or view tables.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "questions_count")
    }

    override fun createOpenDelegate(): RoomOpenDelegate {
        return OpenDelegate(this)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap = mutableMapOf<KClass<*>, List<KClass<*>>>()
        // QuestionDao needs no type converters.
        _typeConvertersMap[QuestionDao::class] = emptyList()
        return _typeConvertersMap
    }

    override fun getQuestionDao(): QuestionDao {
        return questionDao.value as QuestionDao
    }
}
