/*
 * Gives the app database the name EventDatabase and adds a builder for the schedule query that
 * lists sessions matching chosen groups and tags.
 */
package com.syrefen.db

import java.util.Date

/**
 * The schedule's lists name the app database EventDatabase; their queries stand here as its
 * functions.
 */
typealias EventDatabase = database.AppDatabase

/**
 * The cursor reader follows the column order of the SELECT in ScheduleSessionForTagsQuery. Columns
 * 3 and 4 hold epoch milliseconds and are turned into Date. A null in any column other than 5, 6
 * or 7 throws at its !! assertion.
 */
fun <T : Any> EventDatabase.scheduleSessionForTags(
  eventId: Long,
  deviceId: String,
  groups: Collection<Long>,
  tagIds: Collection<Long>,
  dontFilterStyles: Collection<String>,
  locale: String,
  since: Date,
  mapper: (
    serverId: Long,
    eventId: Long,
    title: String,
    startDate: Date,
    endDate: Date,
    icon: String?,
    style: String?,
    locationPosition: Long?,
    isFavorite: Boolean
  ) -> T,
): ScheduleSessionForTagsQuery<T> = ScheduleSessionForTagsQuery(
  database = this,
  eventId = eventId,
  deviceId = deviceId,
  groups = groups,
  tagIds = tagIds,
  dontFilterStyles = dontFilterStyles,
  locale = locale,
  since = since,
  mapper = { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      Date(cursor.getLong(3)!!),
      Date(cursor.getLong(4)!!),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getLong(7),
      cursor.getBoolean(8)!!
    )
  }
)
