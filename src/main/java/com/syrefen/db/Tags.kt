package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * Reads a row of tag.* (serverId, eventId, locale, name, color, visibility).
 */
object Tags {
  @JvmStatic
  fun fromCursor(cursor: SqlCursor): Tag = Tag(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getLong(4)!!.toInt(),
    TagVisibility.valueOf(cursor.getString(5)!!),
  )
}

/**
 * The general tag of an event: one row with server id -1 while some report session of the event
 * has no tag (its sessionTag row points at tag -1).
 */
class GeneralTagQuery(
  private val database: ScheduleQueries,
  private val eventId: Long,
  private val locale: String,
) : Query<Tag>(Tags::fromCursor) {

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
    database.driver.executeQuery(-1123358611, """
    |SELECT -1, ?, ?, '', 0, ?
    |WHERE EXISTS(
    |  SELECT 1
    |  FROM sessionTag
    |  WHERE sessionTag.eventId = ?
    |  AND sessionTag.tagId = -1
    |)
    """.trimMargin(), mapper, 4) {
      bindLong(0, eventId)
      bindString(1, locale)
      bindString(2, TagVisibility.VISIBLE_IN_SCHEDULE.name)
      bindLong(3, eventId)
    }

  override fun addListener(listener: Query.Listener) {
    database.driver.addListener("sessionTag", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener("sessionTag", listener = listener)
  }

  override fun toString(): String = "Schedule.sq:generalTag"
}
