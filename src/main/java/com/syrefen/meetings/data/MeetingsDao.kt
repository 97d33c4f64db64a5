package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * The meetings DAO; its queries run on [db].
 */
abstract class MeetingsDao(val db: RoomDatabase)
