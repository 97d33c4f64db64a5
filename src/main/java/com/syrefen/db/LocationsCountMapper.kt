package com.syrefen.db

import app.cash.sqldelight.db.SqlCursor

/**
 * Reads the COUNT(*) of Location.sq:locationsCount.
 */
internal class LocationsCountMapper : (SqlCursor) -> Long {
  override fun invoke(cursor: SqlCursor): Long = cursor.getLong(0)!!
}
