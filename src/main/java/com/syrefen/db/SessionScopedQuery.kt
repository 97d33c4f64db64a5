/*
 * Three queries filtered by event id plus either a session id or a feed id. They return a
 * session's distinct streams, a session's rating poll ids and statuses, and the number of feed
 * dates that have a positive badge. Each query binds its two ids in placeholder order. Each
 * listens only on the single table it reads.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

internal class SessionScopedQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val sessionId: Long,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("sessionStream", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("sessionStream", listener = listener)
  }

  /**
   * DISTINCT merges rows that are equal in all four selected columns. Because eventId and
   * sessionId are not selected, duplicate stream entries for one session appear only once.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(1051968011,
      """
  |SELECT DISTINCT
  |  streamId,
  |  button,
  |  url,
  |  isExternal
  |FROM sessionStream
  |WHERE eventId = ?
  |AND sessionId = ?
  """.trimMargin(), mapper, 2) {
      bindLong(0, eventId)
      bindLong(1, sessionId)
  }

  override fun toString(): String = "SessionStream.sq:stream"
}

internal class SessionRatingItemQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val sessionId: Long,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("sessionRating", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("sessionRating", listener = listener)
  }

  /**
   * There is no LIMIT, so a session with several rating rows returns all of them.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(803409436,
      """
  |SELECT
  |  pollId,
  |  status
  |FROM sessionRating
  |WHERE eventId = ?
  |AND sessionId = ?
  """.trimMargin(), mapper, 2) {
      bindLong(0, eventId)
      bindLong(1, sessionId)
  }

  override fun toString(): String = "Rating.sq:sessionRatingItem"
}

internal class UnreadFeedCountQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val feedId: Long,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("feedDate", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("feedDate", listener = listener)
  }

  /**
   * badge > 0 excludes zero, negative and NULL badges. For example, badges 3, 0 and NULL give a
   * count of 1.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(-260847192,
      """
  |SELECT COUNT(*)
  |FROM feedDate
  |WHERE eventId = ?
  |AND feedId = ?
  |AND badge > 0
  """.trimMargin(), mapper, 2) {
      bindLong(0, eventId)
      bindLong(1, feedId)
  }

  override fun toString(): String = "FeedDate.sq:unreadFeedCount"
}
