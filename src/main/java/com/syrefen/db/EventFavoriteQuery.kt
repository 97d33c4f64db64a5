/*
 * Reads favorite rows for one event and device, and index picks one of two filters. Index 0
 * selects rows with no serverId that are not marked deleted. Any other index selects rows that
 * have a serverId and are marked deleted. QueryAdapter, given the same index, binds the
 * parameters, and listeners on the favorite table are told when that table changes.
 */
package com.syrefen.db
import app.cash.sqldelight.Query

import kotlin.jvm.functions.Function1

public class EventFavoriteQuery(
  public val database: FavoriteQueries,
  public val eventId: kotlin.Long,
  public val deviceId: kotlin.String,
  mapper: Function1<Any?, Any>,
  public val index: Int,
) : Query<Any>(mapper) {
  /**
   * The lambda runs at once. Each SQL text declares two placeholders, which QueryAdapter fills
   * with eventId at position 0 and deviceId at position 1.
   */
  public override fun a(function: Function1<*, *>): app.state.Value =
   {
    when (index) {
        0 -> database.driver.executeQuery(-1522639611,
            """
            |SELECT
            |  favorite.*
            |FROM favorite
            |WHERE favorite.eventId = ?
            |AND favorite.deviceId = ?
            |AND favorite.serverId IS NULL
            |AND isDeleted = 0
            """.trimMargin(), function, 2, QueryAdapter(this, 0))
      else -> database.driver.executeQuery(-1000731082,
            """
            |SELECT
            |  favorite.*
            |FROM favorite
            |WHERE favorite.eventId = ?
            |AND favorite.deviceId = ?
            |AND favorite.serverId IS NOT NULL
            |AND isDeleted = 1
            """.trimMargin(), function, 2, QueryAdapter(this, 1))
      }
  }()

  public override fun addListener(listener: Query.Listener) {
    when (index) {
      0 -> database.driver.addListener("favorite", listener = listener)
      else -> database.driver.addListener("favorite", listener = listener)
    }
  }

  public override fun removeListener(listener: Query.Listener) {
    when (index) {
      0 -> database.driver.removeListener("favorite", listener = listener)
      else -> database.driver.removeListener("favorite", listener = listener)
    }
  }

  /**
   * The label follows the index: 0 reads as created and any other index as deleted, matching the
   * two filters above.
   */
  public override fun toString(): kotlin.String = when (index) {
    0 ->"Favorite.sq:created"
    else ->"Favorite.sq:deleted"
  }
}
