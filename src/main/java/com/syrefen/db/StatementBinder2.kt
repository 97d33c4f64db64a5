package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlPreparedStatement
import com.syrefen.schedule.SessionTabType
import java.util.Date
import java.util.EnumSet

/**
 * Runs one of several row callbacks, chosen by kind: each reads the cursor of its SessionDetails
 * query and hands the decoded columns to owner, the SessionRowMapper that builds the row. queries
 * is the database the query runs on. Kinds 8, 12 and 28 bind owner, a row of speaker, location or session, to
 * the columns of its table in their order.
 */
class StatementBinder2(
  @JvmField val kind: Int,
  @JvmField val owner: Any?,
  @JvmField val queries: Any?,
) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?): Any? = when (kind) {
    // sessionDetailsHeader: title, image, settings. Settings 0 takes every tab; else bit 1 adds
    // Polls and bit 2 Questions. Info is always there.
    2 -> {
      val cursor = p1 as SqlCursor
      val settings = cursor.getLong(2)!!
      val tabs = EnumSet.of(SessionTabType.Info)
      if (settings == 0L || settings and 1L == 1L) tabs.add(SessionTabType.Polls)
      if (settings == 0L || settings and 2L == 2L) tabs.add(SessionTabType.Questions)
      (owner as (Any?, Any?, Any?) -> Any).invoke(cursor.getString(0)!!, cursor.getString(1), tabs)
    }

    // sessionDetailsLocation: serverId, name, then mapId, pinId and pinType, each may be null.
    0 -> {
      val cursor = p1 as SqlCursor
      (owner as (Long, String, Long?, Long?, Int?) -> Any).invoke(cursor.getLong(0)!!, cursor.getString(1)!!,
        cursor.getLong(2), cursor.getLong(3), cursor.getLong(4)?.toInt())
    }

    // location: serverId, eventId, locale, name, position, mapId, pinId, pinType.
    12 -> {
      val statement = p1 as SqlPreparedStatement
      val row = owner as Location
      statement.bindLong(0, row.serverId)
      statement.bindLong(1, row.eventId)
      statement.bindString(2, row.locale)
      statement.bindString(3, row.name)
      statement.bindLong(4, row.position)
      statement.bindLong(5, row.mapId)
      statement.bindLong(6, row.pinId)
      statement.bindLong(7, row.pinType?.toLong())
    }

    // speaker: the thirteen columns of its table in their order.
    8 -> {
      val statement = p1 as SqlPreparedStatement
      val row = owner as Speaker
      statement.bindLong(0, row.id)
      statement.bindLong(1, row.eventId)
      statement.bindString(2, row.locale)
      statement.bindString(3, row.firstName)
      statement.bindString(4, row.lastName)
      statement.bindString(5, row.company)
      statement.bindString(6, row.position)
      statement.bindString(7, row.thumbnail)
      statement.bindBoolean(8, row.authorized)
      statement.bindBoolean(9, row.hidden)
      statement.bindString(10, row.region)
      statement.bindString(11, row.division)
      statement.bindString(12, row.department)
    }

    // session: dates as epoch milliseconds, style by its constant name and settings as bits by
    // ordinal, which the header query above reads back.
    28 -> {
      val statement = p1 as SqlPreparedStatement
      val row = owner as SessionRow
      statement.bindLong(0, row.serverId)
      statement.bindLong(1, row.eventId)
      statement.bindString(2, row.locale)
      statement.bindString(3, row.title)
      statement.bindLong(4, row.startDate.time)
      statement.bindLong(5, row.startDateUtc.time)
      statement.bindLong(6, row.endDate.time)
      statement.bindLong(7, row.endDateUtc.time)
      statement.bindString(8, row.icon)
      statement.bindString(9, row.thumbnail)
      statement.bindString(10, row.image)
      statement.bindString(11, row.description)
      statement.bindString(12, row.style.name)
      statement.bindLong(13, row.settings.fold(0L) { bits, setting -> bits or (1L shl setting.ordinal) })
    }

    // sessionDetails: the wall-clock start and end, stored as epoch milliseconds, and the
    // description.
    else -> {
      val cursor = p1 as SqlCursor
      (owner as (Any?, Any?, Any?) -> Any).invoke(
        Date(cursor.getLong(0)!!),
        Date(cursor.getLong(1)!!),
        cursor.getString(2),
      )
    }
  }
}
