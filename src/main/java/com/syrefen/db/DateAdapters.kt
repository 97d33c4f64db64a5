package com.syrefen.db

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

/**
 * The date column adapter shared by the queries.
 */
object DateAdapters {
  @JvmField
  val dateAdapter: ColumnAdapter<Date, Long> = DateAdapter
}
