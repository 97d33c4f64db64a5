package com.syrefen.db

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

/**
 * Stores a Date as epoch milliseconds.
 */
object DateAdapter : ColumnAdapter<Date, Long> {
  override fun decode(databaseValue: Long): Date = Date(databaseValue)

  override fun encode(value: Date): Long = value.time
}
