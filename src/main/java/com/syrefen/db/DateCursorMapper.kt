/*
 * Maps one result row to a nullable Date by casting the cursor to SqlCursor and passing column 0
 * with DateAdapters.dateAdapter to H_2.n, whose result is cast to Date?; mode only chooses which
 * branch runs.
 */
package com.syrefen.db

import androidx.room.H_2
import app.cash.sqldelight.db.SqlCursor
import app.state.Cursor2
import java.util.Date

class DateCursorMapper(
  private val delegate: SessionQueries,
  private val mode: Int,
) : Function1<Cursor2, Date?> {
  override fun invoke(value: Cursor2): Date? {
    // Every mode reads the date from the first column.
    return when (mode) {
      0 -> {
        // The cast throws ClassCastException if the cursor passed in is not a SqlCursor.
        val cursor = value as SqlCursor
        H_2.n(cursor, 0, DateAdapters.dateAdapter) as Date?
      }

      1 -> {
        val cursor = value as SqlCursor
        H_2.n(cursor, 0, DateAdapters.dateAdapter) as Date?
      }

      else -> {
        val cursor = value as SqlCursor
        H_2.n(cursor, 0, DateAdapters.dateAdapter) as Date?
      }
    }
  }
}
