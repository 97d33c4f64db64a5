/*
 * Binds isDeleted to parameter 0 and favoriteId to parameter 1, so the statement's placeholders
 * must appear in that order.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement

class FlagIdBinder(
  private val isDeleted: Boolean,
  private val favoriteId: Long,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(value: SqlPreparedStatement) {
    val statement: SqlPreparedStatement = value
    statement.bindBoolean(0, isDeleted)
    statement.bindLong(1, favoriteId)
  }
}
