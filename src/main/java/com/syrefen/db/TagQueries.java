package com.syrefen.db;

/**
 * Query holder bound to the given driver. It declares no methods.
 */
public final class TagQueries extends DriverTransacter {
  public TagQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
