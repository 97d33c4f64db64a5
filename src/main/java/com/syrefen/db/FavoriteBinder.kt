/*
 * Fills a prepared statement's parameters 0, 1 and 2 with entityId, eventId and the favorite type.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement

class FavoriteBinder(
  private val entityId: Long,
  private val eventId: Long,
  private val delegate: FavoriteQueries,
  private val type: FavoriteType,
) : Function1<SqlPreparedStatement, Unit> {
  override fun invoke(value: SqlPreparedStatement) {
    val statement: SqlPreparedStatement = value
    statement.bindLong(0, entityId)
    statement.bindLong(1, eventId)
    // The type is stored as the string that the favorite type adapter encodes.
    statement.bindString(2, delegate.favoriteAdapter.typeAdapter.encode(type))
  }
}
