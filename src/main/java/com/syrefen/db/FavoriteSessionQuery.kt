/*
 * Lists one device's favorited sessions by joining session to favorite on the session's serverId.
 * It keeps only non-deleted favorites of the SESSION type, and only sessions whose style is REPORT
 * or EVENT. The fixed type and two styles are held as fields and bound at positions 1 to 3, after
 * deviceId. Listeners go on both tables, so a change to either one reaches holders of the query.
 */
package com.syrefen.db
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor

/**
 * The default mapper reads columns in SELECT order. Every read uses !!, so a NULL anywhere throws,
 * and the two dates are stored as longs that DateAdapter decodes.
 */
public class FavoriteSessionQuery(
  public val database: SessionQueries,
  public val deviceId: kotlin.String,
  mapper: (SqlCursor) -> FavoriteSession = { cursor ->
    FavoriteSession(
      cursor.getString(0)!!,
      DateAdapter.decode(cursor.getLong(1)!!),
      DateAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
    )
  },
) : Query<FavoriteSession>(mapper) {
  public val type: FavoriteType = FavoriteType.SESSION

  public val reportStyle: SessionStyle = SessionStyle.REPORT

  public val eventStyle: SessionStyle = SessionStyle.EVENT

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      database.driver.executeQuery(-1395603185,
      """
      |SELECT
      |  session.title,
      |  session.startDate,
      |  session.startDateUtc,
      |  session.locale,
      |  favorite.eventId,
      |  favorite.entityId
      |FROM session
      |JOIN favorite
      |  ON favorite.entityId = session.serverId
      |  AND favorite.deviceId = ?
      |  AND favorite.type = ?
      |  AND favorite.isDeleted = 0
      |WHERE session.style = ?
      |OR session.style = ?
      """.trimMargin(), mapper, 4) {
        bindString(0, deviceId)
        // The type is encoded through the favorite table's type adapter, so the bound string has
        // the same form as the values stored in favorite.type.
        bindString(1, database.favoriteQueries.favoriteAdapter.typeAdapter.encode(type))
        // Styles are bound by enum name, so a session matches only when session.style holds
        // exactly REPORT or EVENT.
        bindString(2, reportStyle.name)
        bindString(3, eventStyle.name)
      }

  public override fun addListener(listener: Query.Listener) {
    database.driver.addListener("session",
        "favorite", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) {
    database.driver.removeListener("session",
        "favorite", listener = listener)
  }

  public override fun toString(): kotlin.String = "Session.sq:favoriteSession"
}
