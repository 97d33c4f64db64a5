/*
 * Builds one cold flow of SessionInfo for a session. It reads the locale once, sets up seven
 * queries (details, attachments, tags, locations, speakers, streams, ratings) and combines their
 * results, so a change to any of them emits a new SessionInfo. Five of the flows are combined into
 * a base SessionInfo, and the streams and ratings are then merged in with copy, because the typed
 * combine overload takes at most five flows. Nothing is emitted until the details row exists and
 * every query has produced its first result.
 */
package com.syrefen.ui.session.info

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOneOrNull
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.db.MessageRecord
import com.syrefen.db.SessionDetailsLocation
import com.syrefen.db.SessionDetailsQuery
import com.syrefen.db.SessionRatingItemQuery
import com.syrefen.db.SessionRelatedQuery
import com.syrefen.db.SessionScopedQuery
import com.syrefen.db.SessionRowMapper
import com.syrefen.db.Speaker2
import com.syrefen.db.StatementBinder2
import com.syrefen.db.StatementQuery
import com.syrefen.db.Tag2
import com.syrefen.db.TagVisibility
import com.syrefen.db.TitledItem
import com.syrefen.events.EventsRepository
import com.syrefen.polls.data.SessionRating
import com.syrefen.ui.session.info.adapter.LinkItem2
import com.syrefen.ui.session.info.adapter.NotRated
import com.syrefen.ui.session.info.adapter.Rated
import com.syrefen.ui.session.info.adapter.SessionPollsItem
import com.minyushov.adapter.AdapterItem
import database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * What a session's Info tab shows: its times and description, its speakers, its tags (those shown
 * in the schedule) and its locations, in the event's content locale. Each part follows the database.
 */
class DefaultGetSessionInfoUseCase(
    private val database: AppDatabase,
    val events: EventsRepository,
) {

    /**
     * The defaults let the inner combine build a SessionInfo before the streams and ratings are
     * added.
     */
    data class SessionInfo(
        val details: MessageRecord,
        val tags: List<Tag2>,
        val locations: List<SessionDetailsLocation>,
        val attachments: List<TitledItem>,
        val speakers: List<Speaker2>,
        /** The session's stream links (LinkItem2 rows). */
        val streams: List<AdapterItem> = emptyList(),
        /** The session's rating poll, rated or not. */
        val ratings: List<SessionPollsItem> = emptyList(),
    )

    /**
     * Each collection opens its own set of queries and reads the locale anew.
     */
    fun observeSessionInfo(eventId: Long, sessionId: Long): Flow<SessionInfo> = flow {
        val locale = events.getLocale(eventId)
        val driver = database.driver
        val details = SessionDetailsQuery(database, sessionId, eventId, locale,
            StatementBinder2(3, SessionRowMapper(0), database), 0.toByte())
        /**
         * The mapper is given an untyped cursor, so it is cast to SqlCursor here, and the rows are
         * cast back to TitledItem in the combine.
         */
        val attachments = SessionDetailsQuery(database, sessionId, eventId, locale, { cursor: Any? ->
            with(cursor as SqlCursor) {
                // Columns are read by position; a null in column 0, 1 or 5 throws, while columns 2
                // to 4 may be null.
                TitledItem(getLong(0)!!, getString(1)!!, getString(2), getString(3), getLong(4), getBoolean(5)!!)
            }
        })
        /**
         * Only the event's tags in this locale that are marked VISIBLE_IN_SCHEDULE, bound by enum
         * name, are returned, ordered by the session's tagOrder. The colour is stored as a long
         * and narrowed to Int: 4294901760 (0xFFFF0000) becomes -65536.
         */
        val tags = StatementQuery(driver, -1041706435, arrayOf("tag", "sessionTag"), "SessionDetails.sq:sessionDetailsTag", """
            |SELECT
            |  tag.serverId,
            |  tag.name,
            |  tag.color
            |FROM tag
            |JOIN sessionTag
            |  ON sessionTag.sessionId = ?
            |  AND sessionTag.eventId = tag.eventId
            |  AND sessionTag.tagId = tag.serverId
            |WHERE tag.eventId = ?
            |AND tag.locale = ?
            |AND tag.visibility = ?
            |ORDER BY sessionTag.tagOrder ASC
            """.trimMargin(), 4, {
                // The bind indexes follow the order of the placeholders: the session in the join,
                // then the event, locale and visibility in WHERE.
                bindLong(0, sessionId)
                bindLong(1, eventId)
                bindString(2, locale)
                bindString(3, TagVisibility.VISIBLE_IN_SCHEDULE.name)
            }) { Tag2(it.getLong(0)!!, it.getString(1)!!, it.getLong(2)!!.toInt()) }
        // The session's locations and speakers: the given SessionDetails queries (by session
        // and locale; hidden speakers are left out).
        val locations = SessionRelatedQuery(database, sessionId, locale, StatementBinder2(0, ::SessionDetailsLocation, database))
        val speakers = SessionRelatedQuery(database, sessionId, locale, { cursor: Any? ->
            with(cursor as SqlCursor) {
                // Columns are read by position; a null in column 0 or 6 throws, while the five
                // strings may be null.
                Speaker2(getLong(0)!!, getString(1), getString(2), getString(3), getString(4), getString(5), getBoolean(6)!!)
            }
        })
        // The session's streams and its rating poll (status kept as SessionRating.Status's ordinal).
        val streams = SessionScopedQuery(driver, eventId, sessionId) {
            // A null in column 2 becomes "" and a null in column 3 becomes false; a null in column
            // 0 or 1 throws.
            LinkItem2(it.getLong(0)!!, it.getString(1)!!, it.getString(2) ?: "", it.getBoolean(3) ?: false)
        }
        val ratings = SessionRatingItemQuery(driver, eventId, sessionId) {
            // Only a status equal to Rated's ordinal gives Rated; any other value, null included,
            // gives NotRated.
            if (it.getLong(1) == SessionRating.Status.Rated.ordinal.toLong()) Rated(it.getLong(0)!!) else NotRated(it.getLong(0)!!)
        }
        /**
         * The outer combine waits for the base info, the streams and the ratings to each emit
         * once, and then re-emits whenever any of them changes.
         */
        emitAll(combine(combine(
            details.asFlow().mapToOneOrNull(Dispatchers.IO).filterNotNull().map { it as MessageRecord },
            tags.asFlow().mapToList(Dispatchers.IO),
            locations.asFlow().mapToList(Dispatchers.IO).map { rows -> rows.map { it as SessionDetailsLocation } },
            attachments.asFlow().mapToList(Dispatchers.IO),
            speakers.asFlow().mapToList(Dispatchers.IO).map { rows -> rows.map { it as Speaker2 } },
        ) { session, sessionTags, sessionLocations, sessionAttachments, sessionSpeakers ->
            SessionInfo(session, sessionTags, sessionLocations, sessionAttachments.map { it as TitledItem }, sessionSpeakers)
        }, streams.asFlow().mapToList(Dispatchers.IO), ratings.asFlow().mapToList(Dispatchers.IO)) { info, sessionStreams, sessionRatings ->
            info.copy(streams = sessionStreams, ratings = sessionRatings)
        })
    }
}
