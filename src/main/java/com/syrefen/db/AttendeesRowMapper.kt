package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor
import functions.TenArgumentMapper

/**
 * Maps a row of the attendee and speaker list queries (id, eventId, locale, firstName, lastName,
 * company, position, thumbnail, authorized, favorite) through [mapper]. [kind] names the list the
 * row comes from: 0 and 1 favourite attendees, 2 the attendee search, 3 speakers.
 */
class AttendeesRowMapper(
  private val mapper: TenArgumentMapper,
  val kind: Int = 3,
) : (SqlCursor) -> Any {

  override fun invoke(cursor: SqlCursor): Any = mapper.create(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getString(4),
    cursor.getString(5),
    cursor.getString(6),
    cursor.getString(7),
    cursor.getBoolean(8)!!,
    cursor.getBoolean(9)!!,
  )
}
