package com.syrefen.feeds

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.SqlDriver
import com.syrefen.db.DriverTransacter
import com.syrefen.db.FeedThemeItemQuery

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
    val order: Long,
  )

  /** The feed's themes in the locale; the query leaves their order to the caller ([ThemeRow.order]). */
  internal fun selectThemes(eventId: Long, feedId: Long, locale: String): Query<ThemeRow> =
    FeedThemeItemQuery(driver, eventId, feedId, locale) { cursor ->
      ThemeRow(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getString(2)!!, cursor.getString(3),
          (cursor.getLong(5) ?: 0L) != 0L, cursor.getLong(4) ?: 0L)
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
}
