/*
 * Runs one of three small reads over an event in one locale, chosen by the type of database given
 * to the constructor. The reads are the number of distinct days that have sessions or
 * advertisements, the start date of every session, or the number of tags. The constructor sets
 * type, and execute, toString and the listener methods switch on it, casting database back to the
 * class that constructor took.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class ScheduleDaysQuery<out T : Any> : Query<T> {
  val type: Int

  val database: DriverTransacter

  val eventId: Long

  val locale: String

  public constructor(
    database: MapQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    this.type = 2
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  public constructor(
    database: SessionQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    this.type = 1
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  public constructor(
    database: ScheduleQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    this.type = 0
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      when(type) {
    // Each start date in milliseconds is divided by 1000 to give seconds, truncated to midnight
    // UTC by 'start of day', and turned back into seconds. UNION drops repeats, so each day counts
    // once. For example, sessions at 09:00 and 15:00 on one UTC day plus an advertisement on the
    // next day give 2.
    0 -> (database as ScheduleQueries).driver.executeQuery(1097033187, """
    |SELECT COUNT(*)
    |FROM (
    |  SELECT strftime('%s', session.startDate / 1000, 'unixepoch', 'start of day')
    |  FROM session
    |  WHERE session.eventId = ?
    |  AND session.locale = ?
    |
    |  UNION
    |
    |  SELECT strftime('%s', advertisement.startDate / 1000, 'unixepoch', 'start of day')
    |  FROM advertisement
    |  WHERE advertisement.eventId = ?
    |  AND advertisement.locale = ?
    |)
    """.trimMargin(), mapper, 4) {
      bindLong(0, eventId)
      bindString(1, locale)
      bindLong(2, eventId)
      bindString(3, locale)
    }
    // Returns one row per session with its raw start date, repeated when sessions share a time;
    // nothing is grouped by day here.
    1 -> (database as SessionQueries).driver.executeQuery(1885564866, """SELECT session.startDate
    |FROM session
    |WHERE session.eventId = ?
    |AND session.locale = ?""".trimMargin(), mapper, 2) {
      bindLong(0, eventId)
      bindString(1, locale)
    }
    else -> (database as MapQueries).driver.executeQuery(-1717318169, """SELECT COUNT(*)
    |FROM tag
    |WHERE tag.eventId = ?
    |AND tag.locale = ?""".trimMargin(), mapper, 2) {
      bindLong(0, eventId)
      bindString(1, locale)
    }
  }

  public override fun toString(): String = when(type) {
    0 -> "Schedule.sq:scheduleDaysCount"
    1 -> "Session.sq:days"
    else -> "Tag.sq:tagsCount"
  }

  public override fun addListener(listener: Query.Listener) = when(type) {
    // Listens to both tables the day count reads, so a new session or advertisement updates the
    // count.
    0 -> (database as ScheduleQueries).driver.addListener("session", "advertisement", listener = listener)
    1 -> (database as SessionQueries).driver.addListener("session", listener = listener)
    else -> (database as MapQueries).driver.addListener("tag", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) = when(type) {
    0 -> (database as ScheduleQueries).driver.removeListener("session", "advertisement", listener = listener)
    1 -> (database as SessionQueries).driver.removeListener("session", listener = listener)
    else -> (database as MapQueries).driver.removeListener("tag", listener = listener)
  }
}
