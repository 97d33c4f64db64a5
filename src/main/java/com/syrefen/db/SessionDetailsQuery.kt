/*
 * Runs one of six reads about a single session, chosen by kind: calendar info, attachments,
 * header, details, name or style. Every kind binds serverId, eventId and locale to the same three
 * positions. toString, addListener and removeListener switch on kind in step with execute. The
 * secondary constructors set kind to 1, 2 or 3 from the mapper's type, with the Byte overload
 * picking 3. Kinds 0 and 4 and the style query are reached only through the primary constructor,
 * and any kind outside 0 to 4 runs the style query.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * The cast does not check the mapper's parameter types; a mapper that cannot take an SqlCursor
 * fails only when rows are mapped.
 */
class SessionDetailsQuery(
  val database: ScheduleDatabaseQueries,
  val serverId: Long,
  val eventId: Long,
  val locale: String,
  mapper: Function1<Any?, Any?>,
  val kind: Int
) : Query<Any>(@Suppress("UNCHECKED_CAST") (mapper as (SqlCursor) -> Any)) {
    /**
     * A StatementBinder2 mapper selects kind 2, the header query.
     */
    constructor(
        database: ScheduleDatabaseQueries,
        serverId: Long,
        eventId: Long,
        locale: String,
        mapper: StatementBinder2
    ) : this(database, serverId, eventId, locale, mapper, kind = 2)

    // The Byte parameter only tells this overload apart from the one above.
    constructor(
        database: ScheduleDatabaseQueries,
        serverId: Long,
        eventId: Long,
        locale: String,
        mapper: StatementBinder2,
        marker: Byte
    ) : this(database, serverId, eventId, locale, mapper, kind = 3)

    /**
     * A plain Function1 mapper selects kind 1, the attachment query.
     */
    constructor(
        database: ScheduleDatabaseQueries,
        serverId: Long,
        eventId: Long,
        locale: String,
        mapper: Function1<Any?, Any?> // a QueryAdapter (left out)
    ) : this(database, serverId, eventId, locale, mapper, 1)

    /**
     * Drivers cache prepared statements by identifier, so each identifier must stay paired with
     * one SQL text.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
        // Reads the UTC start and end columns; kind 3 reads startDate and endDate instead.
        0 -> database.driver.executeQuery(identifier = -826151697, sql = """
            |SELECT
            |  session.title,
            |  session.description,
            |  session.startDateUtc,
            |  session.endDateUtc
            |FROM session
            |WHERE session.serverId = ?
            |AND session.eventId = ?
            |AND session.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
        // Here serverId is matched against sessionAttachment.sessionId, so the rows are that
        // session's attachments, which may be none or several.
        1 -> database.driver.executeQuery(identifier = 981093122, sql = """
            |SELECT
            |  sessionAttachment.serverId,
            |  sessionAttachment.title,
            |  sessionAttachment.mime,
            |  sessionAttachment.url,
            |  sessionAttachment.size,
            |  sessionAttachment.isExternal
            |FROM sessionAttachment
            |WHERE sessionAttachment.sessionId = ?
            |AND sessionAttachment.eventId = ?
            |AND sessionAttachment.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
        // Columns come back in the order of SessionDetailsHeader's fields: title, image, settings.
        2 -> database.driver.executeQuery(identifier = -1199465492, sql = """
            |SELECT
            |  session.title,
            |  session.image,
            |  session.settings
            |FROM session
            |WHERE session.serverId = ?
            |AND session.eventId = ?
            |AND session.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
        // Reads startDate, endDate and description in that order, unlike kind 0, which reads title
        // first and uses the UTC columns.
        3 -> database.driver.executeQuery(identifier = -2145490817, sql = """
            |SELECT
            |  session.startDate,
            |  session.endDate,
            |  session.description
            |FROM session
            |WHERE session.serverId = ?
            |AND session.eventId = ?
            |AND session.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
        4 -> database.driver.executeQuery(identifier = -177539730, sql = """
            |SELECT
            |  session.title
            |FROM session
            |WHERE session.serverId = ?
            |AND session.eventId = ?
            |AND session.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
        else -> database.driver.executeQuery(identifier = -1203568850, sql = """
            |SELECT
            |  session.style
            |FROM session
            |WHERE session.serverId = ?
            |AND session.eventId = ?
            |AND session.locale = ?
            """.trimMargin(), mapper = mapper, parameters = 3) {
            bindLong(0, serverId)
            bindLong(1, eventId)
            bindString(2, locale)
        }
    }

    /**
     * Each label follows a SessionDetails.sq query name, one per kind; any kind outside 0 to 4
     * reports sessionStyle.
     */
    override fun toString(): String = when (kind) {
        0 -> "SessionDetails.sq:sessionCalendarInfo"
        1 -> "SessionDetails.sq:sessionDetailsAttachment"
        2 -> "SessionDetails.sq:sessionDetailsHeader"
        3 -> "SessionDetails.sq:sessionDetails"
        4 -> "SessionDetails.sq:sessionName"
        else -> "SessionDetails.sq:sessionStyle"
    }

    /**
     * Only kind 1 listens on sessionAttachment. Every other kind listens on session, so a notify
     * for session runs all of them again but not the attachment query.
     */
    override fun addListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.addListener("session", listener = listener)
        }
        1 -> {
            database.driver.addListener("sessionAttachment", listener = listener)
        }
        2 -> {
            database.driver.addListener("session", listener = listener)
        }
        3 -> {
            database.driver.addListener("session", listener = listener)
        }
        4 -> {
            database.driver.addListener("session", listener = listener)
        }
        else -> {
            database.driver.addListener("session", listener = listener)
        }
    }

    /**
     * Each kind must unregister the same table that addListener registered, or the listener stays
     * attached after removal.
     */
    override fun removeListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.removeListener("session", listener = listener)
        }
        1 -> {
            database.driver.removeListener("sessionAttachment", listener = listener)
        }
        2 -> {
            database.driver.removeListener("session", listener = listener)
        }
        3 -> {
            database.driver.removeListener("session", listener = listener)
        }
        4 -> {
            database.driver.removeListener("session", listener = listener)
        }
        else -> {
            database.driver.removeListener("session", listener = listener)
        }
    }
}
