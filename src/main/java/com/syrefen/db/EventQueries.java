package com.syrefen.db;

/**
 * Query holder bound to the given driver. It declares no methods.
 */
public final class EventQueries extends app.cash.sqldelight.f_2 {
  public EventQueries(app.cash.sqldelight.driver.android.f_2 driver) {
    super(driver);
  }
}
