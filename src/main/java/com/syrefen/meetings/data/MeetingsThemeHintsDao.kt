package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * The meetings_theme_hints DAO; its queries run on [db].
 */
abstract class MeetingsThemeHintsDao(val db: RoomDatabase)
