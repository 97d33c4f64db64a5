package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * Room generates the implementation (MeetingsDatabase_Impl); the tables meetings,
 * meetings_time_settings, meetings_locations_local and meetings_theme_hints are reached through
 * these four DAOs.
 */
abstract class MeetingsDatabase : RoomDatabase() {
    abstract fun meetingsDao(): MeetingsDao
    abstract fun timeSettingsDao(): MeetingsTimeSettingsDao
    abstract fun locationsDao(): LocationsDao
    abstract fun themeHintsDao(): MeetingsThemeHintsDao
}
