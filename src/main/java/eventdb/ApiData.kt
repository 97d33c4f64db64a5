package eventdb

import androidx.room.RoomDatabase

/**
 * The event_version DAO of the updater database. Its queries run on connections of [database].
 */
class ApiData(__db: RoomDatabase) {
    val database: RoomDatabase = __db
}
