package com.syrefen.mediaviewer.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.chats.db.DatabaseOpenDelegate
import kotlin.reflect.KClass

class MediaViewerDatabase_Impl : MediaViewerDatabase() {
    /**
     * Built on the first mediaDao() call and then reused for every later call.
     */
    private val _mediaDao: Lazy<MediaPositionsDao> = lazy {
        MediaPositionsDao(this)
    }
    /**
     * The two empty maps mean no shadow tables and no views; only media_positions is watched.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(
        this,
        mutableMapOf(),
        mutableMapOf(),
        "media_positions",
    )

    override fun createOpenDelegate(): RoomOpenDelegate = DatabaseOpenDelegate(this)
    /**
     * No auto-migrations are declared, so this list is always empty.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
            AutoMigrationSpec>): List<Migration> = mutableListOf()

    /**
     * The DAO needs no type converters, because every column is a Long or a String.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _map: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _map.put(MediaPositionsDao::class, emptyList())
        return _map
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _set: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _set
    }

    override fun mediaDao(): MediaPositionsDao = _mediaDao.value
}
