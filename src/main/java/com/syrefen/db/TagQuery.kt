/*
 * Runs one of two tag queries, chosen by the constructor that built the object. Mode 0 takes a
 * server id and reads a single tag's name by event, server id and locale. Mode 1 lists every tag
 * of an event and locale. mode is set once in each constructor, and execute, the listener methods
 * and toString all branch on it. Both modes watch only the tag table.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

public class TagQuery<out T : Any> : Query<T> {
  private val mode: Int
  private val database: TagQueries
  public val eventId: Long
  public val serverId: Long
  public val locale: String

  public constructor(
    database: TagQueries,
    eventId: Long,
    serverId: Long,
    locale: String,
    tagName: (SqlCursor) -> T
  ) : super(tagName) {
    // Mode 0 is the only mode that runs a lookup filtered by serverId.
    mode = 0
    this.database = database
    this.eventId = eventId
    this.locale = locale
    this.serverId = serverId
  }

  public constructor(
    database: TagQueries,
    eventId: Long,
    locale: String,
    tags: (SqlCursor) -> T
  ) : super(tags) {
    mode = 1
    this.database = database
    this.eventId = eventId
    this.locale = locale
    // In mode 1 serverId is -1 and is bound only into the ORDER BY, so a tag whose serverId equals
    // -1 sorts after every other tag.
    this.serverId = -1
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    return when (mode) {
      0 -> database.driver.executeQuery(-2045316362, """
      |SELECT tag.name
      |FROM tag
      |WHERE tag.eventId = ?
      |AND tag.serverId = ?
      |AND tag.locale = ?
      """.trimMargin(), mapper, 3) {
        // The bind indices follow the placeholder order: eventId, serverId, then locale.
        bindLong(0, eventId)
        bindLong(1, serverId)
        bindString(2, locale)
      }
      else -> database.driver.executeQuery(622745608, """
      |SELECT tag.*
      |FROM tag
      |WHERE tag.eventId = ?
      |AND tag.locale = ?
      |ORDER BY
      |  CASE WHEN tag.serverId != ? THEN 1 ELSE 2 END,
      |  tag.name ASC
      """.trimMargin(), mapper, 3) {
        // serverId is bound third and appears only in the ORDER BY CASE. Rows whose serverId
        // differs rank 1 and come first, the matching row ranks 2 and comes last, and rows are
        // sorted by name within each rank.
        bindLong(0, eventId)
        bindString(1, locale)
        bindLong(2, serverId)
      }
    }
  }

  override fun addListener(listener: Query.Listener) {
    when (mode) {
      // Both modes read only the tag table, so the two branches register the same listener.
      0 -> database.driver.addListener("tag", listener = listener)
      else -> database.driver.addListener("tag", listener = listener)
    }
  }

  override fun removeListener(listener: Query.Listener) {
    when (mode) {
      0 -> database.driver.removeListener("tag", listener = listener)
      else -> database.driver.removeListener("tag", listener = listener)
    }
  }

  /**
   * The label names the query each mode runs.
   */
  override fun toString(): String = when (mode) {
      0 -> "Tag.sq:tagName"
      else -> "Tag.sq:tags"
    }
}
