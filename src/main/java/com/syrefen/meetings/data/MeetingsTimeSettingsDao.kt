package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * The meetings_time_settings DAO; its queries run on [db].
 */
abstract class MeetingsTimeSettingsDao(val db: RoomDatabase)
