package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

/**
 * Rows linking a session to its locations, in order.
 */
public class SessionLocationQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
  public fun deleteAll(eventId: Long) {
    driver.execute(-818422115, """
        |DELETE
        |FROM sessionLocation
        |WHERE eventId = ?
        """.trimMargin(), 1) {
      bindLong(0, eventId)
    }
    notifyQueries(-818422115) { emit ->
      emit("sessionLocation")
    }
  }

  /**
   * The values are positional, so their order must match the sessionLocation columns.
   */
  public fun insertOrReplace(sessionLocation: SessionLocation) {
    driver.execute(-1626099201, """
        |INSERT OR REPLACE
        |INTO sessionLocation
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(0, sessionLocation.eventId)
      bindLong(1, sessionLocation.sessionId)
      bindLong(2, sessionLocation.locationId)
      bindLong(3, sessionLocation.locationOrder)
    }
    notifyQueries(-1626099201) { emit ->
      emit("sessionLocation")
    }
  }
}
