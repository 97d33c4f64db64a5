package com.syrefen.db;

/**
 * Query holder bound to the given driver. It declares no methods.
 */
public final class ScheduleQueries extends DriverTransacter {
  public ScheduleQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
