package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds a sessionAttachment row to its nine columns in table order; kind 14 is the only one the
 * schedule writer uses.
 */
class RowBinder(
  @JvmField val row: SessionAttachment,
  @JvmField val kind: Int,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, row.serverId)
    statement.bindLong(1, row.eventId)
    statement.bindString(2, row.locale)
    statement.bindLong(3, row.sessionId)
    statement.bindLong(4, row.size)
    statement.bindString(5, row.title)
    statement.bindString(6, row.mime)
    statement.bindString(7, row.url)
    statement.bindBoolean(8, row.isExternal)
  }
}
