package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor
import com.syrefen.schedule.SessionTabType
import java.util.Date
import java.util.EnumSet

/**
 * Runs one of several row callbacks, chosen by kind: each reads the cursor of its SessionDetails
 * query and hands the decoded columns to owner, the SessionRowMapper that builds the row. queries
 * is the database the query runs on.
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
