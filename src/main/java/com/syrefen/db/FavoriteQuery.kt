/*
 * Three queries look up favorites that match one event, device, entity and favorite type. The
 * first returns only the id column, the second returns the whole row, and the third returns one
 * boolean telling whether a non-deleted match exists. Each query binds its filter values in the
 * same order as the SQL placeholders and stores the type by its enum name. Each one listens on the
 * favorite table, so observers run the query again after that table changes.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

internal class FavoriteIdQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val deviceId: String,
  public val entityId: Long,
  public val type: FavoriteType,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("favorite", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("favorite", listener = listener)
  }

  /**
   * The first argument is this statement's fixed identifier for the driver. The trailing 4 is the
   * parameter count, which must equal the number of placeholders bound below.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(1610509466,
      """
  |SELECT
  |  favorite.id
  |FROM favorite
  |WHERE favorite.eventId = ?
  |AND favorite.deviceId = ?
  |AND favorite.entityId = ?
  |AND favorite.type = ?
  """.trimMargin(), mapper, 4) {
      bindLong(0, eventId)
      bindString(1, deviceId)
      bindLong(2, entityId)
      // The enum constant's name is stored, so renaming a FavoriteType constant stops existing
      // rows from matching.
      bindString(3, type.name)
  }

  override fun toString(): String = "Favorite.sq:favoriteId"
}

internal class FavoriteQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val deviceId: String,
  public val entityId: Long,
  public val type: FavoriteType,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("favorite", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("favorite", listener = listener)
  }

  /**
   * The filters are the same as in FavoriteIdQuery, but every column is selected, so the row
   * mapper must read the columns in the table's declared order.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(-726814945,
      """
  |SELECT
  |  favorite.*
  |FROM favorite
  |WHERE favorite.eventId = ?
  |AND favorite.deviceId = ?
  |AND favorite.entityId = ?
  |AND favorite.type = ?
  """.trimMargin(), mapper, 4) {
      bindLong(0, eventId)
      bindString(1, deviceId)
      bindLong(2, entityId)
      bindString(3, type.name)
  }

  override fun toString(): String = "Favorite.sq:favorite"
}

internal class IsFavoriteQuery<out T : Any> constructor(
  private val driver: SqlDriver,
  public val eventId: Long,
  public val deviceId: String,
  public val entityId: Long,
  public val type: FavoriteType,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  override fun addListener(listener: Query.Listener) {
    driver.addListener("favorite", listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener("favorite", listener = listener)
  }

  /**
   * EXISTS always yields exactly one row, holding 0 or 1, so an empty match still gives false
   * rather than no result.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      driver.executeQuery(1375863209,
      """
  |SELECT (
  |  EXISTS (
  |    SELECT 1
  |    FROM favorite
  |    WHERE favorite.eventId = ?
  |    AND favorite.isDeleted = ?
  |    AND favorite.deviceId = ?
  |    AND favorite.entityId = ?
  |    AND favorite.type = ?
  |  )
  |)
  """.trimMargin(), mapper, 5) {
      bindLong(0, eventId)
      // Only entries that are not marked as deleted count as favorites.
      bindBoolean(1, false)
      bindString(2, deviceId)
      bindLong(3, entityId)
      bindString(4, type.name)
  }

  override fun toString(): String = "Favorite.sq:isFavorite"
}
