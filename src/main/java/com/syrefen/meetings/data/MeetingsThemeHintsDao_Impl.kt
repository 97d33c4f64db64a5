/*
 * Hands the database to MeetingsThemeHintsDao and adds no queries.
 */
package com.syrefen.meetings.data

import androidx.room.RoomDatabase

class MeetingsThemeHintsDao_Impl(
    __db: RoomDatabase,
) : MeetingsThemeHintsDao(__db)
