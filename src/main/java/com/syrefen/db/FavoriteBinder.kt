package com.syrefen.db

import app.cash.sqldelight.db.SqlPreparedStatement
import enums.EnumAdapter

/**
 * Argument order is fixed: entityId at 0, eventId at 1, then the type's enum name at 2.
 */
class FavoriteBinder(
  private val entityId: Long,
  private val eventId: Long,
  private val delegate: FavoriteQueries,
  private val type: FavoriteType,
) : Function1<g_2, Unit> {
  override fun invoke(value: g_2) {
    val statement: g_2 = value
    statement.e(0, entityId)
    statement.e(1, eventId)
    statement.b(2, (delegate.favoriteAdapter.typeAdapter as EnumAdapter).enumToName(type) as String)
  }
}
