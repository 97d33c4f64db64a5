package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * A page of attendees for the attendee pagers, rows as [AttendeesRowMapper] reads them. The
 * mapper's kind picks the list: 0 and 1 the favourite attendees of this device (stored in
 * attendeeItem when marked), 2 the stored search results for a search key (attendeesSearchItem).
 * The two strings come in the order each pager passes them: 0 deviceId, locale; 1 locale,
 * deviceId; 2 searchKey, locale, the search pager's searchKey being the device id whose favourites
 * mark the search rows.
 */
class FavoriteAttendeesPagingSource(
  private val database: DriverTransacter,
  private val eventId: Long,
  first: String,
  second: String,
  private val limit: Long,
  private val offset: Long,
  rowMapper: AttendeesRowMapper,
) : Query<Any>(rowMapper) {
  private val kind = rowMapper.kind

  private val deviceId = if (kind == 1) second else first

  private val locale = if (kind == 0) second else if (kind == 1) first else second

  private val table = if (kind == 2) "attendeesSearchItem" else "attendeeItem"

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
    if (kind == 2) {
      // Search rows are stored for one search key at a time; the key is not part of the row.
      return database.driver.executeQuery(-1750468113, """
      |SELECT
      |  id, eventId, locale, firstName, lastName, company, position, thumbnail, authorized,
      |  EXISTS(
      |    SELECT 1
      |    FROM favorite
      |    WHERE favorite.entityId = attendeesSearchItem.id
      |    AND favorite.eventId = attendeesSearchItem.eventId
      |    AND favorite.deviceId = ?
      |    AND favorite.isDeleted = 0
      |    AND favorite.type = ?
      |  ) AS favorite
      |FROM attendeesSearchItem
      |WHERE eventId = ?
      |AND locale = ?
      |LIMIT ?
      |OFFSET ?
      """.trimMargin(), mapper, 6) {
        bindString(0, deviceId)
        bindString(1, FavoriteType.ATTENDEE.toString())
        bindLong(2, eventId)
        bindString(3, locale)
        bindLong(4, limit)
        bindLong(5, offset)
      }
    }
    return database.driver.executeQuery(-1750468114, """
    |SELECT
    |  attendeeItem.id, attendeeItem.eventId, attendeeItem.locale, attendeeItem.firstName,
    |  attendeeItem.lastName, attendeeItem.company, attendeeItem.position, attendeeItem.thumbnail,
    |  0 AS authorized,
    |  EXISTS(SELECT 1) AS favorite
    |FROM attendeeItem
    |WHERE attendeeItem.eventId = ?
    |AND attendeeItem.locale = ?
    |AND EXISTS(
    |  SELECT 1
    |  FROM favorite
    |  WHERE favorite.entityId = attendeeItem.id
    |  AND favorite.eventId = attendeeItem.eventId
    |  AND favorite.deviceId = ?
    |  AND favorite.isDeleted = 0
    |  AND favorite.type = ?
    |)
    |ORDER BY
    |  attendeeItem.lastName COLLATE NOCASE ASC,
    |  attendeeItem.firstName COLLATE NOCASE ASC
    |LIMIT ?
    |OFFSET ?
    """.trimMargin(), mapper, 6) {
      bindLong(0, eventId)
      bindString(1, locale)
      bindString(2, deviceId)
      bindString(3, FavoriteType.ATTENDEE.toString())
      bindLong(4, limit)
      bindLong(5, offset)
    }
  }

  override fun addListener(listener: Query.Listener) {
    database.driver.addListener(table, "favorite", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener(table, "favorite", listener = listener)
  }

  override fun toString(): String = "Attendees.sq:favoriteAttendees"
}
