package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import feed.FeedDate
import java.util.Date

/**
 * The poll callers know these queries as PollQueries.
 */
public typealias PollQueries = PollAndFeedQueries

/**
 * The schedule's tag selection is kept by the same queries.
 */
public typealias TagSelectedQueries = PollAndFeedQueries

public class PollAndFeedQueries(
  driver: SqlDriver,
  public val adapter: Any
) : DriverTransacter(driver) {
  /**
   * eventId is at 0 and poll ids follow from 1. The notification re-runs queries that listen on
   * pollSession.
   */
  public fun deleteByPollIds(eventId: Long, pollIds: Collection<Long>) {
    driver.execute(null, """
        |DELETE
        |FROM pollSession
        |WHERE eventId = ?
        |AND pollId IN ${createArguments(pollIds.size)}
        """.trimMargin(), 1 + pollIds.size) {
      bindLong(0, eventId)
      pollIds.forEachIndexed { index, pollId ->
        bindLong(1 + index, pollId)
      }
    }
    notifyQueries(-1278806701) { emit ->
      emit("pollSession")
    }
  }

  public fun insertFeedDate(feedDate: FeedDate) {
    // The values are positional, so their order must match the feedDate columns. A conflicting row
    // is replaced, and null dates are bound as null.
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

  /** A theme's stored feed date. */
  public fun selectFeedDate(eventId: Long, feedId: Long, themeId: Long): Query<FeedDate> =
    SelectFeedDateQuery(eventId, feedId, themeId) { cursor ->
      FeedDate(cursor.getLong(0)!!, cursor.getLong(1)!!, cursor.getLong(2)!!, cursor.getLong(3),
          cursor.getLong(4)?.let { Date(it) })
    }

  /** Removes the event's feed dates. */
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

  /**
   * The ids of the event's selection: its tags that exist in this locale, and [itemId] (an item of the
   * filter that is no tag, such as the favourites) when it is selected.
   */
  public fun selectedIds(eventId: Long, locale: String, itemId: Long): Query<Long> =
    StatementQuery(driver, -2076726309, arrayOf("tag", "tagSelected"), "TagSelected.sq:selectedIds", """
        |SELECT tagSelected.tagId
        |FROM tagSelected
        |WHERE tagSelected.eventId = ?
        |AND (tagSelected.tagId = ? OR tagSelected.tagId IN (
        |  SELECT tag.serverId FROM tag WHERE tag.eventId = ? AND tag.locale = ?
        |))
        """.trimMargin(), 4, {
      bindLong(0, eventId)
      bindLong(1, itemId)
      bindLong(2, eventId)
      bindString(3, locale)
    }) { it.getLong(0)!! }

  /** The selected tags of the event that exist in this locale. */
  public fun selectedTags(eventId: Long, locale: String): Query<Tag> =
    SelectedTagsQuery(this, eventId, locale, Tags::fromCursor)

  /** How many of the event's tags in this locale are selected. */
  public fun selectedTagsCount(eventId: Long, locale: String): Query<Long> =
    SelectedTagsQuery(this, eventId, locale, { it.getLong(0)!! }, 0.toShort())

  /** Unselects every tag of the event. */
  public fun deleteSelectedTags(eventId: Long) {
    driver.execute(-827264116, "DELETE\nFROM tagSelected\nWHERE tagSelected.eventId = ?", 1) {
      bindLong(0, eventId)
    }
    notifyQueries(-827264116) { emit ->
      emit("tagSelected")
    }
  }

  public fun insertSelectedTag(row: TagSelected) {
    driver.execute(-953712925, "INSERT OR REPLACE\nINTO tagSelected\nVALUES (?, ?)", 2) {
      bindLong(0, row.tagId)
      bindLong(1, row.eventId)
    }
    notifyQueries(-953712925) { emit ->
      emit("tagSelected")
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
