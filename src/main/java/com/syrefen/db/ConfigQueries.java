package com.syrefen.db;

/**
 * Query holder bound to the given driver. It declares no methods.
 */
public final class ConfigQueries extends DriverTransacter {
  public ConfigQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
