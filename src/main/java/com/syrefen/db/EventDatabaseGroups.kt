/*
 * Builds typed queries over the sessions and tags of a set of groups in one event and locale. Each
 * function hands the database, the filters and a row mapper to the query class. The mappers read
 * columns by position, so the selected column order must match the indexes used.
 */
package com.syrefen.db

import java.util.Date

fun EventDatabase.sessionsForGroups(
  groups: Collection<Long>,
  eventId: Long,
  locale: String
): GroupQuery<Session> = GroupQuery(this, groups, eventId, locale) { cursor ->
  Session(
    id = cursor.getLong(0)!!,
    title = cursor.getString(1)!!
  )
}

// The trailing byte selects GroupQuery's second constructor.
fun EventDatabase.sessionsForGroupsFiltered(
  groups: Collection<Long>,
  eventId: Long,
  locale: String
): GroupQuery<SessionFiltered> = GroupQuery(this, groups, eventId, locale, { cursor ->
  SessionFiltered(
    id = cursor.getLong(0)!!,
    title = cursor.getString(1)!!,
    startTime = Date(cursor.getLong(2)!!),
    style = cursor.getString(3)
  )
}, 0.toByte())

/**
 * visibility is read by name with valueOf, so a stored value outside TagVisibility's constants
 * throws IllegalArgumentException.
 */
fun EventDatabase.tagsForGroups(
  groups: Collection<Long>,
  eventId: Long,
  locale: String
): MixedDetailsQuery<Tag> = MixedDetailsQuery(this, groups, eventId, locale) { cursor ->
  Tag(
    name = cursor.getString(0)!!,
    color = cursor.getString(1),
    visibility = TagVisibility.valueOf(cursor.getString(2)!!),
    sessionId = cursor.getLong(3)!!
  )
}
