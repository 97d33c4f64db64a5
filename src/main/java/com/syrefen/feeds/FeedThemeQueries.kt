package com.syrefen.feeds

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.syrefen.db.DriverTransacter

/**
 * The themes of the feeds (feedTheme), each with the unread mark of its date (feedDate.badge).
 */
public class FeedThemeQueries(driver: SqlDriver) : DriverTransacter(driver) {

  /** One theme of a feed: its name, last message and whether it moved since it was read. */
  public data class ThemeRow(
    val feedId: Long,
    val themeId: Long,
    val name: String,
    val lastMessage: String?,
    val badge: Boolean,
  )

  public fun selectThemes(eventId: Long, feedId: Long, locale: String): Query<ThemeRow> =
    SelectThemesQuery(eventId, feedId, locale) { cursor ->
      ThemeRow(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3),
          (cursor.getLong(4) ?: 0L) != 0L)
    }

  public fun deleteThemes(eventId: Long, feedId: Long, locale: String) {
    driver.execute(-1439601859, """
        |DELETE
        |FROM feedTheme
        |WHERE eventId = ?
        |AND feedId = ?
        |AND locale = ?
        """.trimMargin(), 3) {
      bindLong(0, eventId)
      bindLong(1, feedId)
      bindString(2, locale)
    }
    notifyQueries(-1439601859) { emit ->
      emit("feedTheme")
    }
  }

  public fun insertTheme(eventId: Long, feedId: Long, themeId: Long, locale: String, name: String, style: String?,
      postingMode: String?, order: Long) {
    driver.execute(-102986542, """
        |INSERT OR REPLACE
        |INTO feedTheme VALUES (?, ?, ?, ?, ?, NULL, NULL, NULL, ?, ?, NULL, NULL, ?, NULL)
        """.trimMargin(), 8) {
      bindLong(0, eventId)
      bindLong(1, feedId)
      bindLong(2, themeId)
      bindString(3, locale)
      bindString(4, name)
      bindString(5, style)
      bindString(6, postingMode)
      bindLong(7, order)
    }
    notifyQueries(-102986542) { emit ->
      emit("feedTheme")
    }
  }

  private inner class SelectThemesQuery<out T : Any>(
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

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1908355233, """
        |SELECT t.feedId, t.themeId, t.name, t.lastMessage, d.badge
        |FROM feedTheme t
        |LEFT JOIN feedDate d ON d.eventId = t.eventId AND d.feedId = t.feedId AND d.themeId = t.themeId
        |WHERE t.eventId = ? AND t.feedId = ? AND t.locale = ?
        |ORDER BY t.`order`
        """.trimMargin(), mapper, 3) {
      bindLong(0, eventId)
      bindLong(1, feedId)
      bindString(2, locale)
    }

    override fun toString(): String = "FeedTheme.sq:selectThemes"
  }
}
