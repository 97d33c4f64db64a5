package com.syrefen.db

import app.cash.sqldelight.driver.android.g_2

/**
 * isDeleted goes first at 0 and favoriteId at 1.
 */
class FlagIdBinder(
  private val isDeleted: Boolean,
  private val favoriteId: Long,
) : Function1<g_2, Unit> {
  override fun invoke(value: g_2) {
    val statement: g_2 = value
    statement.d(0, isDeleted)
    statement.e(1, favoriteId)
  }
}
