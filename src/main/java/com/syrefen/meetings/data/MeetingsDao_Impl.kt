package com.syrefen.meetings.data

import androidx.room.RoomDatabase

class MeetingsDao_Impl(
    __db: RoomDatabase,
) : MeetingsDao(__db)
