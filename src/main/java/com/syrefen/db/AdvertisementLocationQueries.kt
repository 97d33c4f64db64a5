/*
 * Writes to the advertisementLocation table through the shared driver: deleteAll clears one
 * event's rows and insertOrReplace writes one row. After each write, the call notifies listeners
 * of that table under its own query identifier, so queries observing the table run again.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

/**
 * Rows linking an advertisement to its locations, in order.
 */
public class AdvertisementLocationQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
  public fun deleteAll(eventId: Long) {
    driver.execute(369509006, """
        |DELETE
        |FROM advertisementLocation
        |WHERE eventId = ?
        """.trimMargin(), 1) {
      // SQLDelight bind indexes start at 0, unlike SQLite's 1-based parameter numbers.
      bindLong(0, eventId)
    }
    notifyQueries(369509006) { emit ->
      emit("advertisementLocation")
    }
  }

  /**
   * The values are positional, so their order must match the advertisementLocation columns.
   */
  public fun insertOrReplace(advertisementLocation: AdvertisementLocation) {
    driver.execute(-385245904, """
        |INSERT OR REPLACE
        |INTO advertisementLocation
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(0, advertisementLocation.eventId)
      bindLong(1, advertisementLocation.advertisementId)
      bindLong(2, advertisementLocation.locationId)
      bindLong(3, advertisementLocation.locationOrder)
    }
    notifyQueries(-385245904) { emit ->
      emit("advertisementLocation")
    }
  }
}
