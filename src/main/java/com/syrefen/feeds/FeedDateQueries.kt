package com.syrefen.feeds

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.syrefen.db.DriverTransacter
import feed.FeedDate
import java.util.Date

/**
 * The feed sync's queries of the feedDate table: a theme's stored date, the dates of an event.
 */
public class FeedDateQueries(driver: SqlDriver) : DriverTransacter(driver) {

  public fun selectFeedDate(eventId: Long, feedId: Long, themeId: Long): Query<FeedDate> =
    SelectFeedDateQuery(eventId, feedId, themeId) { cursor ->
      FeedDate(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getLong(3),
          cursor.getLong(4)?.let { Date(it) })
    }

  public fun deleteDatesInEvent(eventId: Long) {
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

  public fun insertFeedDate(feedDate: FeedDate) {
    driver.execute(-686777997, """
        |INSERT OR REPLACE
        |INTO feedDate VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
      bindLong(0, feedDate.eventId)
      bindLong(1, feedDate.feedId)
      bindLong(2, feedDate.themeId)
      bindLong(3, feedDate.badge)
      bindLong(4, feedDate.date?.time)
    }
    notifyQueries(-686777997) { emit ->
      emit("feedDate")
    }
  }

  private inner class SelectFeedDateQuery<out T : Any>(
    public val eventId: Long,
    public val feedId: Long,
    public val themeId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("feedDate", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("feedDate", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1417358270, """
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
}
