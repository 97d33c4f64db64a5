package com.syrefen.db

import kotlin.jvm.functions.Function1

/**
 * Lists this device's favorited sessions. The join keeps only favorite rows with isDeleted = 0, so
 * a session disappears here once its favorite is soft-deleted.
 */
public class FavoriteSessionQuery(
  public val database: SessionQueries,
  public val deviceId: kotlin.String,
  mapper: FavoriteSessionMapper,
) : app.cash.sqldelight.b_2<Any>(mapper) {
  public val type: FavoriteType = FavoriteType.SESSION

  public val reportStyle: SessionStyle = SessionStyle.REPORT

  public val eventStyle: SessionStyle = SessionStyle.EVENT

  /**
   * The SQL has four ? slots (device, type and two styles), matching the count 4 passed with it.
   */
  public override fun a(function: Function1<*, *>): app.state.Value =
      database.a.N(-1395603185,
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
      """.trimMargin(), function, 4, QueryBinder(this, database, 1))

  public override fun e(listener: app.cash.sqldelight.coroutines.a_2) {
    // The table list names both tables the SQL reads; keep it and the list in f in step with the
    // query.
    database.a.j(arrayOf("session",
        "favorite"), listener)
  }

  public override fun f(listener: app.cash.sqldelight.coroutines.a_2) {
    database.a.g0(arrayOf("session",
        "favorite"), listener)
  }

  public override fun toString(): kotlin.String = "Session.sq:favoriteSession"
}
