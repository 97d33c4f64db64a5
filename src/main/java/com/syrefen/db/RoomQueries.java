/*
 * Query holder whose constructor only passes the driver to DriverTransacter.
 */
package com.syrefen.db;

public final class RoomQueries extends DriverTransacter {
  public RoomQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
