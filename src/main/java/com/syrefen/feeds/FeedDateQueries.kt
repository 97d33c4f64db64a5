package com.syrefen.feeds

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.db.PollAndFeedQueries
import feed.FeedDate
import java.util.Date

/*
 * The feed sync's queries of the feedDate table that PollAndFeedQueries (which holds insertFeedDate)
 * does not hold yet: a theme's stored date, and the removal of an event's dates.
 */

internal fun PollAndFeedQueries.selectFeedDate(eventId: Long, feedId: Long, themeId: Long): Query<FeedDate> =
  SelectFeedDateQuery(this, eventId, feedId, themeId) { cursor ->
    FeedDate(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getLong(3),
        cursor.getLong(4)?.let { Date(it) })
  }

internal fun PollAndFeedQueries.deleteDatesInEvent(eventId: Long) {
  driver.execute(1417358271, """
      |DELETE
      |FROM feedDate
      |WHERE eventId = ?
      """.trimMargin(), 1) {
    bindLong(0, eventId)
  }
  notifyQueries(1417358271) { emit ->
    emit("feedDate")
  }
}

private class SelectFeedDateQuery<out T : Any>(
  private val queries: PollAndFeedQueries,
  val eventId: Long,
  val feedId: Long,
  val themeId: Long,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("feedDate", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("feedDate", listener = listener)
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.driver.executeQuery(1417358270, """
      |SELECT *
      |FROM feedDate
      |WHERE eventId = ? AND feedId = ? AND themeId = ?
      """.trimMargin(), mapper, 3) {
    bindLong(0, eventId)
    bindLong(1, feedId)
    bindLong(2, themeId)
  }

  override fun toString(): String = "FeedDate.sq:selectFeedDate"
}
