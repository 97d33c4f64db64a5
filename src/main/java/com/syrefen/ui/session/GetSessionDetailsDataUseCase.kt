/*
 * Returns two cold flows built on SQLDelight queries, each of which emits again when the tables it
 * reads change. observe reads the event's locale and then combines the session header with the
 * session's poll count into SessionDetailsData. It emits nothing until the header row exists,
 * because null rows are filtered out. observeFavorite reports whether this device has a favourite
 * row for the session that is not marked deleted.
 */
package com.syrefen.ui.session

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import app.cash.sqldelight.coroutines.mapToOneOrNull
import com.syrefen.db.FavoriteType
import com.syrefen.db.SessionDetailsHeader
import com.syrefen.db.SessionDetailsQuery
import com.syrefen.db.SessionRowMapper
import com.syrefen.db.StatementBinder2
import com.syrefen.db.StatementQuery
import com.syrefen.events.EventsRepository
import com.syrefen.schedule.SessionTabType
import database.AppDatabase
import device.DeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import poll.PollCountQuery

/**
 * A session's screen data from the app database, in the event's content locale: its header
 * (title, image, which of the questions and polls it takes) and whether it is this device's
 * favourite.
 */
class GetSessionDetailsDataUseCase(
    private val database: AppDatabase,
    private val events: EventsRepository,
    private val deviceId: DeviceId,
) {

    /**
     * The locale is read once for each collection, so a later locale change is only picked up when
     * the flow is collected again.
     */
    fun observe(eventId: Long, sessionId: Long): Flow<SessionDetailsData> = flow {
        val locale = events.getLocale(eventId)
        val header = SessionDetailsQuery(database, sessionId, eventId, locale,
            StatementBinder2(2, SessionRowMapper(2), database))
        // The Polls tab shows when the session takes polls and has any.
        val polls = PollCountQuery(database.pollAndFeedQueries, eventId, sessionId) { it.getLong(0)!! }
        // combine waits until both queries have emitted once and then re-emits on any change. For
        // example, if the settings include Polls but the poll count is 0, hasPolls is false.
        emitAll(combine(
            header.asFlow().mapToOneOrNull(Dispatchers.IO).filterNotNull().map { it as SessionDetailsHeader },
            polls.asFlow().mapToOne(Dispatchers.IO),
        ) { it, pollCount ->
            SessionDetailsData(it, hasPolls = SessionTabType.Polls in it.settings && pollCount > 0,
                hasQuestions = SessionTabType.Questions in it.settings)
        })
    }

    /**
     * EXISTS always returns exactly one row holding 0 or 1, so mapToOne never lacks a row and
     * getBoolean(0) is never null.
     */
    fun observeFavorite(eventId: Long, sessionId: Long): Flow<Boolean> =
        StatementQuery(database.driver, 1397445133, arrayOf("favorite"), "Favorite.sq:isFavorite", """
            |SELECT EXISTS(
            |  SELECT 1
            |  FROM favorite
            |  WHERE favorite.entityId = ?
            |  AND favorite.eventId = ?
            |  AND favorite.deviceId = ?
            |  AND favorite.type = ?
            |  AND favorite.isDeleted = 0
            |)
            """.trimMargin(), 4, {
                // The bind indexes follow the order of the ? placeholders in the query.
                bindLong(0, sessionId)
                bindLong(1, eventId)
                bindString(2, deviceId.value)
                bindString(3, database.favoriteAdapter.typeAdapter.encode(FavoriteType.SESSION))
            }) { cursor -> cursor.getBoolean(0)!! }
            .asFlow()
            .mapToOne(Dispatchers.IO)
}
