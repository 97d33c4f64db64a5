package eventdb

import androidx.sqlite.SQLiteConnection
import java.util.Date

/**
 * A query of the updater database's event_version table, run on a connection of [dao]'s
 * database: kind 0 reads the version of the event's content in [contentLocale] (null when none
 * was written).
 */
class ApiDataQuery(
    private val eventId: Long,
    private val contentLocale: String,
    private val dao: ApiData,
    private val kind: Int,
) : (SQLiteConnection) -> Date? {

    override fun invoke(connection: SQLiteConnection): Date? =
        connection.prepare("SELECT version FROM event_version WHERE eventId = ? AND contentLocale = ?").use {
            it.bindLong(1, eventId)
            it.bindText(2, contentLocale)
            if (it.step()) Date(it.getLong(0)) else null
        }
}
