package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver
import feed.FeedDate

/**
 * The poll callers know these queries as PollQueries.
 */
public typealias PollQueries = PollAndFeedQueries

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
}
