package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds a tag row to its six columns in table order; visibility is stored by its constant name,
 * as the tag queries read it back with TagVisibility.valueOf.
 */
class InsertBinder(
  @JvmField val tag: Tag,
  @JvmField val queries: Any?,
  @JvmField val kind: Int,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, tag.serverId)
    statement.bindLong(1, tag.eventId)
    statement.bindString(2, tag.locale)
    statement.bindString(3, tag.name)
    statement.bindLong(4, tag.color.toLong())
    statement.bindString(5, tag.visibility.name)
  }
}
