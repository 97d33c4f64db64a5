/*
 * Three read-only queries filtered by event and locale: a location's name looked up by server id,
 * a count of sessions joined to a given tag, and a feed's theme items together with their badges.
 * Each query binds its parameters in placeholder order. Each registers listeners on every table it
 * reads, so a change to any of those tables notifies observers.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

internal class LocaleQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val serverId: Long,
  public val eventId: Long,
  public val locale: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("location", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("location", listener = listener)
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(1344510972,
      """
  |SELECT name
  |FROM location
  |WHERE serverId = ?
  |AND eventId = ?
  |AND locale = ?
  """.trimMargin(), mapper, 3) {
      bindLong(0, serverId)
      bindLong(1, eventId)
      bindString(2, locale)
  }

  override fun toString(): String = "Location.sq:locationName"
}

/**
 * The inner JOIN keeps only sessions that have a sessionTag row for tagId. Each matching
 * sessionTag row adds one to COUNT(*).
 */
internal class CountOfSessionsWithoutTagsQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val tagId: Long,
  public val eventId: Long,
  public val locale: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    // Listens on both tables, because inserting or deleting in either one can change the count.
    driver.addListener("session", "sessionTag", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("session", "sessionTag", listener = listener)
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(-841098999,
      """
  |SELECT COUNT(*) FROM session
  |JOIN sessionTag
  |    ON sessionTag.sessionId = session.serverId
  |    AND sessionTag.tagId = ?
  |WHERE session.eventId = ?
  |AND session.locale = ?
  """.trimMargin(), mapper, 3) {
      // tagId is bound first because its placeholder sits in the JOIN condition, which comes
      // before the WHERE clause.
      bindLong(0, tagId)
      bindLong(1, eventId)
      bindString(2, locale)
  }

  override fun toString(): String = "SessionTag.sq:countOfSessionsWithoutTags"
}

internal class FeedThemeItemQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val feedId: Long,
  public val locale: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("feedTheme", "feedDate", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("feedTheme", "feedDate", listener = listener)
  }

  /**
   * The LEFT JOIN keeps themes that have no feedDate row, and badge is NULL for those themes, so
   * the mapper must accept a null badge. The order column is backticked because ORDER is an SQL
   * keyword.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(138828869,
      """
  |SELECT
  |  feedTheme.feedId,
  |  feedTheme.themeId,
  |  feedTheme.name,
  |  feedTheme.lastMessage,
  |  feedTheme.`order`,
  |  feedDate.badge
  |FROM feedTheme
  |LEFT JOIN feedDate
  |  ON feedDate.eventId = feedTheme.eventId
  |  AND feedDate.feedId = feedTheme.feedId
  |  AND feedDate.themeId = feedTheme.themeId
  |WHERE feedTheme.eventId = ?
  |AND feedTheme.feedId = ?
  |AND feedTheme.locale = ?
  """.trimMargin(), mapper, 3) {
      bindLong(0, eventId)
      bindLong(1, feedId)
      bindString(2, locale)
  }

  override fun toString(): String = "FeedTheme.sq:feedThemeItem"
}
