/*
 * load runs on the IO dispatcher and issues two queries, both in the event's content locale. The
 * first gets the title: the tag's or the location's name, matched by event, id and locale. The
 * second gets the sessions, joined through sessionTag or sessionLocation and ordered by start
 * time, then title. The companion's SQL fragments are shared; EndlessSchedulePagerComponent embeds
 * IS_FAVORITE as well. Any query using them must bind the device id and the session favourite type
 * first, because those placeholders come before all others in the SQL.
 */
package com.syrefen.ui.schedule.modal

import app.cash.sqldelight.db.SqlCursor
import com.syrefen.db.StatementQuery
import com.syrefen.events.EventsRepository
import com.syrefen.schedule.ModalScheduleType
import database.AppDatabase
import device.DeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

/**
 * Loads the title (the tag's or the location's name) and the sessions of a modal schedule, in
 * the event's content locale, with this device's favourites marked.
 */
class ModalScheduleViewModel(
    val eventId: Long,
    val id: Long,
    val type: ModalScheduleType,
) : KoinComponent {

    /**
     * These properties are injected lazily, so each is first resolved when load uses it.
     */
    private val database: AppDatabase by inject()

    private val events: EventsRepository by inject()

    private val deviceId: DeviceId by inject()

    /** A session of the list. */
    data class Session(val id: Long, val title: String, val start: Date, val end: Date, val isFavorite: Boolean)

    /**
     * Placeholders are positional, so the fragments' own placeholders fix where every later
     * binding index starts.
     */
    companion object {
        /**
         * Whether this device holds the session as a favourite; its two placeholders take the
         * device's id and the session favourite type.
         */
        val IS_FAVORITE = """
            |EXISTS(
            |    SELECT 1
            |    FROM favorite
            |    WHERE favorite.entityId = session.serverId
            |    AND favorite.eventId = session.eventId
            |    AND favorite.deviceId = ?
            |    AND favorite.type = ?
            |    AND favorite.isDeleted = 0
            |  )
            """.trimMargin()

        /**
         * The columns of a [Session] row, from session; the first two placeholders take this
         * device's id and the session favourite type.
         */
        val SESSION_COLUMNS = """
            |SELECT
            |  session.serverId,
            |  session.title,
            |  session.startDate,
            |  session.endDate,
            |  $IS_FAVORITE
            |FROM session
            """.trimMargin()

        /** A [Session] from a row of [SESSION_COLUMNS]. */
        fun session(cursor: SqlCursor) = Session(
            cursor.getLong(0)!!,
            cursor.getString(1)!!,
            Date(cursor.getLong(2)!!),
            Date(cursor.getLong(3)!!),
            cursor.getBoolean(4)!!,
        )
    }

    /** What the screen shows. */
    data class State(val title: String, val sessions: List<Session>)

    suspend fun load(): State = withContext(Dispatchers.IO) {
        /**
         * The locale is read once so that the title and the sessions come from the same content
         * locale.
         */
        val locale = events.getLocale(eventId)
        val driver = database.driver
        /**
         * Chooses the name query by type; both take the event, the id and the locale. When no row
         * matches, executeAsOneOrNull().orEmpty() leaves the title empty instead of failing.
         */
        val title = when (type) {
            ModalScheduleType.TAG -> StatementQuery(driver, 1951003511, arrayOf("tag"), "Schedule.sq:tagName",
                "SELECT tag.name\nFROM tag\nWHERE tag.eventId = ?\nAND tag.serverId = ?\nAND tag.locale = ?", 3, {
                    bindLong(0, eventId)
                    bindLong(1, id)
                    bindString(2, locale)
                }) { it.getString(0)!! }
            ModalScheduleType.LOCATION -> StatementQuery(driver, 1951003512, arrayOf("location"), "Schedule.sq:locationName",
                "SELECT location.name\nFROM location\nWHERE location.eventId = ?\nAND location.serverId = ?\nAND location.locale = ?", 3, {
                    bindLong(0, eventId)
                    bindLong(1, id)
                    bindString(2, locale)
                }) { it.getString(0)!! }
        }.executeAsOneOrNull().orEmpty()
        /**
         * The join holds exactly one placeholder, filled with id. It follows SESSION_COLUMNS in
         * the SQL, so its binding index is 2, right after the two favourite parameters.
         */
        val join = when (type) {
            ModalScheduleType.TAG ->
                "JOIN sessionTag\n  ON sessionTag.sessionId = session.serverId\n  AND sessionTag.eventId = session.eventId\n  AND sessionTag.tagId = ?"
            ModalScheduleType.LOCATION ->
                "JOIN sessionLocation\n  ON sessionLocation.sessionId = session.serverId\n  AND sessionLocation.eventId = session.eventId\n  AND sessionLocation.locationId = ?"
        }
        /**
         * Results are ordered by startDate and then by title, so sessions starting at the same
         * time appear alphabetically.
         */
        val sessions = StatementQuery(driver, if (type == ModalScheduleType.TAG) 1951003513 else 1951003514,
            arrayOf("session", "sessionTag", "sessionLocation", "favorite"), "Schedule.sq:modalSessions",
            "$SESSION_COLUMNS\n$join\nWHERE session.eventId = ?\nAND session.locale = ?\nORDER BY session.startDate ASC, session.title ASC", 5, {
                // The order here mirrors the SQL text. For a tag with id 7, the bindings are
                // device id, encoded SESSION type, 7, eventId, locale: five values, matching the
                // declared count.
                bindString(0, deviceId.value)
                bindString(1, database.favoriteAdapter.typeAdapter.encode(com.syrefen.db.FavoriteType.SESSION))
                bindLong(2, id)
                bindLong(3, eventId)
                bindString(4, locale)
            }, ::session).executeAsList()
        /**
         * An empty title still yields a State; an empty session list yields a screen with no rows.
         */
        State(title, sessions)
    }
}
