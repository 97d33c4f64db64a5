/*
 * Runs one of two reads on the contentLocale table for an event, chosen by kind: 0 selects the
 * content locales stored for an app locale, and 1 asks whether a locale exists as a content
 * locale. The public constructors fix kind, and the Byte overload picks 1. The SQLDelight Query
 * base calls execute with a per-row mapper, and toString and the listener methods switch on the
 * same kind.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class ContentLocaleQuery<out T : Any> private constructor(
  val kind: Int,
  val database: ConfigQueries,
  val eventId: Long,
  val appLocale: String,
  mapper: ResultMapper
) : Query<T>(@Suppress("UNCHECKED_CAST") (mapper as (SqlCursor) -> T)) {
    constructor(
        database: ConfigQueries,
        eventId: Long,
        appLocale: String,
        mapper: ResultMapper
    ) : this(0, database, eventId, appLocale, mapper)

    // The Byte parameter only tells this overload apart from the one above.
    constructor(
        database: ConfigQueries,
        eventId: Long,
        appLocale: String,
        mapper: ResultMapper,
        marker: Byte
    ) : this(1, database, eventId, appLocale, mapper)

    /**
     * Kind 0 can yield zero, one or several rows. The EXISTS form always yields exactly one row
     * holding 1 or 0. Any kind other than 0 runs the EXISTS form.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
        0 -> database.driver.executeQuery(identifier = -968930709, sql = """
            |SELECT contentLocale.contentLocale
            |FROM contentLocale
            |WHERE contentLocale.eventId = ?
            |AND contentLocale.appLocale = ?
            """.trimMargin(), mapper = mapper, parameters = 2) {
            bindLong(0, eventId)
            bindString(1, appLocale)
        }
        else -> database.driver.executeQuery(identifier = 1051488897, sql = """
            |SELECT (
            |  EXISTS (
            |    SELECT 1
            |    FROM contentLocale
            |    WHERE contentLocale.eventId = ?
            |    AND contentLocale.contentLocale = ?
            |  )
            |)
            """.trimMargin(), mapper = mapper, parameters = 2) {
            // Here the value held in appLocale is matched against the contentLocale column.
            bindLong(0, eventId)
            bindString(1, appLocale)
        }
    }

    override fun toString(): String = when (kind) {
        0 -> "ContentLocale.sq:contentLocale"
        else -> "ContentLocale.sq:hasContentLocale"
    }

    /**
     * Both kinds listen on the contentLocale table only, so any notify for that table runs either
     * form again.
     */
    override fun addListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.addListener("contentLocale", listener = listener)
        }
        else -> {
            database.driver.addListener("contentLocale", listener = listener)
        }
    }

    override fun removeListener(listener: Query.Listener): Unit = when (kind) {
        0 -> {
            database.driver.removeListener("contentLocale", listener = listener)
        }
        else -> {
            database.driver.removeListener("contentLocale", listener = listener)
        }
    }
}
