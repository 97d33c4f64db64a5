/*
 * Reads an event's tag selection joined to its tags in one locale, as a count, as distinct tag ids
 * or as full tag rows. The constructor picks which. Four arguments give the full rows, a trailing
 * Byte gives the ids and a trailing Short gives the count; PollAndFeedQueries.selectedTagsCount
 * passes 0.toShort() for this. Each type has its own statement identifier and name.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

class SelectedTagsQuery<out T : Any> : Query<T> {
  val type: Int

  val database: PollAndFeedQueries

  val eventId: Long

  val locale: String

  public constructor(
    database: PollAndFeedQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T
  ) : super(mapper) {
    this.type = 2
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  // the extra parameter only tells this constructor apart from the others
  public constructor(
    database: PollAndFeedQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T,
    unused: Byte
  ) : super(mapper) {
    this.type = 1
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  // the extra parameter only tells this constructor apart from the others
  public constructor(
    database: PollAndFeedQueries,
    eventId: Long,
    locale: String,
    mapper: (SqlCursor) -> T,
    unused: Short
  ) : super(mapper) {
    this.type = 0
    this.database = database
    this.eventId = eventId
    this.locale = locale
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      when(type) {
    // The join keeps only selections whose tag exists for this event and locale, so a selected id
    // with no such tag row is not counted. With selections 5 and 8 and only tag 5 in the locale,
    // the count is 1. eventId is bound twice, once for the selection and once for the tag.
    0 -> database.driver.executeQuery(1420600753, """SELECT COUNT(*)
    |FROM tag
    |JOIN tagSelected
    |  ON tagSelected.eventId = ?
    |  AND tagSelected.tagId = tag.serverId
    |WHERE tag.eventId = ?
    |AND tag.locale = ?""".trimMargin(), mapper, 3) {
      bindLong(0, eventId)
      bindLong(1, eventId)
      bindString(2, locale)
    }
    // DISTINCT returns each selected tag id once, even when several joined rows carry the same id.
    1 -> database.driver.executeQuery(-2076726310, """SELECT DISTINCT tag.serverId
    |FROM tag
    |JOIN tagSelected
    |  ON tagSelected.eventId = ?
    |  AND tagSelected.tagId = tag.serverId
    |WHERE tag.eventId = ?
    |AND tag.locale = ?""".trimMargin(), mapper, 3) {
      bindLong(0, eventId)
      bindLong(1, eventId)
      bindString(2, locale)
    }
    else -> database.driver.executeQuery(-974370306, """SELECT tag.*
    |FROM tag
    |JOIN tagSelected
    |  ON tagSelected.eventId = ?
    |  AND tagSelected.tagId = tag.serverId
    |WHERE tag.eventId = ?
    |AND tag.locale = ?""".trimMargin(), mapper, 3) {
      bindLong(0, eventId)
      bindLong(1, eventId)
      bindString(2, locale)
    }
  }

  public override fun toString(): String = when(type) {
    0 -> "TagSelected.sq:selectedTagsCount"
    1 -> "TagSelected.sq:selectedTagsIds"
    else -> "TagSelected.sq:selectedTags"
  }

  /**
   * All three types watch the same two tables, so a change to either the tags or the selection
   * re-runs any of them.
   */
  public override fun addListener(listener: Query.Listener) = when(type) {
    0 -> database.driver.addListener("tag", "tagSelected", listener = listener)
    1 -> database.driver.addListener("tag", "tagSelected", listener = listener)
    else -> database.driver.addListener("tag", "tagSelected", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) = when(type) {
    0 -> database.driver.removeListener("tag", "tagSelected", listener = listener)
    1 -> database.driver.removeListener("tag", "tagSelected", listener = listener)
    else -> database.driver.removeListener("tag", "tagSelected", listener = listener)
  }
}
