package com.syrefen.db;

import app.adapter.DelegatingAdapter;

/**
 * Query holder that keeps the given adapter next to the driver.
 */
public final class FeatureQueries extends app.cash.sqldelight.f_2 {
  public final DelegatingAdapter adapter;

  public FeatureQueries(app.cash.sqldelight.driver.android.f_2 driver, DelegatingAdapter adapter) {
    super(driver);
    this.adapter = adapter;
  }
}
