package com.syrefen.meetings.data

import androidx.room.RoomDatabase

class LocationsDao_Impl(
    __db: RoomDatabase,
) : LocationsDao(__db)
