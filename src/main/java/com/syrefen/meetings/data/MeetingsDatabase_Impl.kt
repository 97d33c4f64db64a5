package com.syrefen.meetings.data

import androidx.room.l_2
import app.chats.db.DatabaseOpenDelegate
import F1.g_2
import kotlin.reflect.KClass

class MeetingsDatabase_Impl : MeetingsDatabase() {
    /**
     * Each DAO is created on first use and then reused; lazy is synchronized by default, so
     * concurrent first calls share one instance.
     */
    val meetingsDaoLazy = lazy {
        MeetingsDao_Impl(this)
    }

    val timeSettingsDaoLazy = lazy {
        MeetingsTimeSettingsDao_Impl(this)
    }

    val locationsDaoLazy = lazy {
        LocationsDao_Impl(this)
    }

    val themeHintsDaoLazy = lazy {
        MeetingsThemeHintsDao_Impl(this)
    }

    override fun meetingsDao(): MeetingsDao {
        return meetingsDaoLazy.value
    }

    override fun timeSettingsDao(): MeetingsTimeSettingsDao {
        return timeSettingsDaoLazy.value
    }

    override fun locationsDao(): LocationsDao {
        return locationsDaoLazy.value
    }

    override fun themeHintsDao(): MeetingsThemeHintsDao {
        return themeHintsDaoLazy.value
    }

    override fun c(): l_2 {
        // The four table names listed here must stay in step with the tables these DAOs use.
        return l_2(
            this,
            LinkedHashMap<String, String>(),
            LinkedHashMap<String, Set<String>>(),
            "meetings",
            "meetings_time_settings",
            "meetings_locations_local",
            "meetings_theme_hints"
        )
    }

    override fun d(): g_2 {
        return DatabaseOpenDelegate(this)
    }

    override fun g(): Set<Class<out Any>> {
        return LinkedHashSet()
    }

    override fun h(): LinkedHashMap<KClass<*>, List<KClass<Any>>> {
        // Every DAO maps to an empty list, so none of them uses a type converter.
        val typeConverters = LinkedHashMap<KClass<*>, List<KClass<Any>>>()
        typeConverters[MeetingsDao::class] = emptyList<KClass<Any>>()
        typeConverters[MeetingsTimeSettingsDao::class] = emptyList<KClass<Any>>()
        typeConverters[LocationsDao::class] = emptyList<KClass<Any>>()
        typeConverters[MeetingsThemeHintsDao::class] = emptyList<KClass<Any>>()

        return typeConverters
    }

    override fun b(autoMigrationSpecs: LinkedHashMap<KClass<*>, Any>): List<Any> {
        // Always returns an empty list, whatever specs are passed in.
        return ArrayList<Any>()
    }
}
