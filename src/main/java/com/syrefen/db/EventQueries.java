/*
 * Query holder that only hands its driver to DriverTransacter.
 */
package com.syrefen.db;

public final class EventQueries extends DriverTransacter {
  public EventQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
