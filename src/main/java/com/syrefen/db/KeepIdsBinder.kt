package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds the schedule writer's "delete the rows not kept" statements: eventId, locale, then the
 * ids that stay. kind names the table (1 location, 2 sessionAttachment, 3 session, 4 tag); all
 * bind alike.
 */
class KeepIdsBinder(
  @JvmField val kind: Int,
  @JvmField val eventId: Long,
  @JvmField val locale: String,
  @JvmField val ids: List<Long>,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, eventId)
    statement.bindString(1, locale)
    ids.forEachIndexed { index, id -> statement.bindLong(index + 2, id) }
  }
}

/**
 * The kept ids in chunks that fit SQLite's 999 host parameters next to eventId and locale.
 */
fun List<Long>.chunked(): List<List<Long>> = chunked(997)
