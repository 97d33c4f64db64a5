package com.syrefen.meetings.data

import androidx.room.RoomDatabase

/**
 * The meetings_locations_local DAO; its queries run on [db].
 */
abstract class LocationsDao(val db: RoomDatabase)
