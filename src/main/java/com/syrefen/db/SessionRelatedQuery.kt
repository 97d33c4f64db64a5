/*
 * Runs one of three reads for session details, chosen by a kind that each public constructor sets
 * from the mapper's type. A StatementBinder2 gives the ordered locations, a plain Function1 gives
 * the ordered visible speakers, and a QueryResultMapper gives the yes-or-no check on session
 * settings. The primary constructor is private, so only these three kinds are created. execute,
 * toString and the listener methods switch on kind, with kind 2 as the fallback.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SessionRelatedQuery private constructor(
  val kind: Int,
  val database: ScheduleDatabaseQueries,
  val eventId: Long,
  val locale: String,
  mapper: Function1<Any?, Any?>
) : Query<Any>(@Suppress("UNCHECKED_CAST") (mapper as (SqlCursor) -> Any)) {
    constructor(
        database: ScheduleDatabaseQueries,
        eventId: Long,
        locale: String,
        mapper: StatementBinder2
    ) : this(0, database, eventId, locale, mapper)

    constructor(
        database: ScheduleDatabaseQueries,
        eventId: Long,
        locale: String,
        mapper: Function1<Any?, Any?> // a QueryAdapter (left out)
    ) : this(1, database, eventId, locale, mapper)

    constructor(
        database: ScheduleDatabaseQueries,
        eventId: Long,
        locale: String,
        mapper: QueryResultMapper
    ) : this(2, database, eventId, locale, mapper)

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
        // Column order matches the fields of SessionDetailsLocation and the arguments of RowMapper
        // kind 0. Rows come sorted by sessionLocation.locationOrder, and only locations in the
        // bound locale are kept.
        0 -> database.driver.executeQuery(identifier = 1381203284, sql = """
            |SELECT
            |  location.serverId,
            |  location.name,
            |  location.mapId,
            |  location.pinId,
            |  location.pinType
            |FROM location
            |JOIN sessionLocation
            |  ON sessionLocation.sessionId = ?
            |  AND sessionLocation.locationId = location.serverId
            |WHERE location.locale = ?
            |ORDER BY sessionLocation.locationOrder ASC
            """.trimMargin(), mapper = mapper, parameters = 2) {
            bindLong(0, eventId)
            bindString(1, locale)
        }
        // Speakers whose hidden value is anything other than 0 are left out; the rest come in
        // sessionSpeaker.attendeeOrder order.
        1 -> database.driver.executeQuery(identifier = -1332555136, sql = """
            |SELECT
            |  speaker.id,
            |  speaker.firstName,
            |  speaker.lastName,
            |  speaker.company,
            |  speaker.position,
            |  speaker.thumbnail,
            |  speaker.authorized
            |FROM speaker
            |JOIN sessionSpeaker
            |  ON sessionSpeaker.sessionId = ?
            |  AND sessionSpeaker.attendeeId = speaker.id
            |WHERE speaker.locale = ?
            |AND speaker.hidden = 0
            |ORDER BY sessionSpeaker.attendeeOrder ASC
            """.trimMargin(), mapper = mapper, parameters = 2) {
            bindLong(0, eventId)
            bindString(1, locale)
        }
        else -> database.driver.executeQuery(identifier = -1962836073, sql = """
            |SELECT EXISTS(
            |  SELECT 1
            |  FROM session
            |  WHERE session.eventId = ?
            |  AND session.locale = ?
            |  AND (session.settings = 0 OR session.settings & 2 = 2)
            |)
            """.trimMargin(), mapper = mapper, parameters = 2) {
            // The EXISTS yields one row: 1 when any session of the event and locale has settings 0
            // or has the 2 bit set. In SQLite, & binds tighter than =, so settings 6 gives 6 & 2 =
            // 2 and counts, while settings 5 gives 0 and does not.
            bindLong(0, eventId)
            bindString(1, locale)
        }
    }

    override fun toString(): String = when (kind) {
        0 -> "SessionDetails.sq:sessionDetailsLocation"
        1 -> "SessionDetails.sq:sessionDetailsSpeaker"
        else -> "SessionDetails.sq:sessionQuestionsEnabled"
    }

    /**
     * Kinds 0 and 1 listen on both joined tables, so a change to either table runs the query
     * again; kind 2 listens on session alone.
     */
    override fun addListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.addListener("location", "sessionLocation", listener = listener)
        }
        1 -> {
            database.driver.addListener("speaker", "sessionSpeaker", listener = listener)
        }
        else -> {
            database.driver.addListener("session", listener = listener)
        }
    }

    /**
     * Unregisters the same tables that addListener registered for each kind.
     */
    override fun removeListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.removeListener("location", "sessionLocation", listener = listener)
        }
        1 -> {
            database.driver.removeListener("speaker", "sessionSpeaker", listener = listener)
        }
        else -> {
            database.driver.removeListener("session", listener = listener)
        }
    }
}
