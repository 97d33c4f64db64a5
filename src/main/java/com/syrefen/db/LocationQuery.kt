/*
 * Runs one of two reads on the location table and exposes the result as a SQLDelight Query. The
 * constructor that is called sets variant. Variant then picks the SQL in execute, the tables
 * watched in addListener and removeListener, and the label in toString, so these three must change
 * together. Both variants bind eventId and then locale.
 */
package com.syrefen.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.Query

internal class LocationQuery<out T : Any> : Query<T> {
  // 0: Location.sq:locationPin, 1: Location.sq:locationsCount
  private val variant: Int

  private val database: FeatureQueries

  private val eventId: Long

  private val locale: String

  internal constructor(
    database: FeatureQueries,
    eventId: Long,
    locale: String,
    mapper: ResultMapper
  ) : super(@Suppress("UNCHECKED_CAST") (mapper as (SqlCursor) -> T)) {
    // Passing a ResultMapper selects this overload and variant 0. The cast in the super call is
    // unchecked, so nothing here checks that the mapper matches T.
    this.variant = 0
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  internal constructor(
    database: FeatureQueries,
    eventId: Long,
    locale: String,
    mapper: LocationsCountMapper
  ) : super(@Suppress("UNCHECKED_CAST") (mapper as (SqlCursor) -> T)) {
    this.variant = 1
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    when (variant) {
      0 -> {
        // A row whose locale is NULL matches any locale. DISTINCT merges repeated serverId and
        // pinId pairs into one result row.
        return database.driver.executeQuery(-1480647164, """
        |SELECT DISTINCT
        |  serverId,
        |  pinId
        |FROM location
        |WHERE eventId = ?
        |AND pinId IS NOT NULL
        |AND (locale IS NULL OR locale = ?)
        """.trimMargin(), mapper, 2) {
          bindLong(0, eventId)
          bindString(1, locale)
        }
      }
      else -> {
        // Here locale must equal the argument, so rows with a NULL locale are never counted. IN
        // tests membership rather than joining, so a location linked to both a session and an
        // advertisement still counts once.
        return database.driver.executeQuery(321539437, """
        |SELECT COUNT(*)
        |FROM location
        |WHERE location.eventId = ?
        |AND locale = ?
        |AND (
        |  location.serverId IN (SELECT sessionLocation.locationId FROM sessionLocation)
        |  OR
        |  location.serverId IN (SELECT advertisementLocation.locationId FROM advertisementLocation)
        |)
        """.trimMargin(), mapper, 2) {
          bindLong(0, eventId)
          bindString(1, locale)
        }
      }
    }
  }

  public override fun addListener(listener: Query.Listener) {
      // The count also depends on the two link tables, so variant 1 watches them and re-runs when
      // links change. removeListener must name the same tables.
      when (variant) {
        0 -> database.driver.addListener("location", listener = listener)
        else -> database.driver.addListener("location", "sessionLocation", "advertisementLocation", listener = listener)
      }
  }

  public override fun removeListener(listener: Query.Listener) {
      when (variant) {
        0 -> database.driver.removeListener("location", listener = listener)
        else -> database.driver.removeListener("location", "sessionLocation", "advertisementLocation", listener = listener)
      }
  }

  public override fun toString(): String = when (variant) {
    0 -> "Location.sq:locationPin"
    else -> "Location.sq:locationsCount"
  }
}
