package eventdb

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import com.syrefen.service.update.EventDataRequest

/**
 * The event_version DAO of the updater database. Its queries run on connections of [database].
 */
class ApiData(__db: RoomDatabase) {
    val database: RoomDatabase = __db

    /** Stores the content version of the request's event and content locale. */
    fun saveEventData(request: EventDataRequest): Unit = performBlocking(database, false, true) { connection ->
        connection.prepare("INSERT OR REPLACE INTO event_version (eventId, contentLocale, version) VALUES (?, ?, ?)").use {
            it.bindLong(1, request.eventId)
            it.bindText(2, request.contentLocale)
            it.bindLong(3, request.version.time)
            it.step()
        }
    }
}
