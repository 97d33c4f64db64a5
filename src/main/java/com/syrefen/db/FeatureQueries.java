/*
 * Query holder that passes its driver to DriverTransacter and stores a DelegatingAdapter in a
 * final field.
 */
package com.syrefen.db;

import app.adapter.DelegatingAdapter;

public final class FeatureQueries extends DriverTransacter {
  public final DelegatingAdapter adapter;

  public FeatureQueries(app.cash.sqldelight.db.SqlDriver driver, DelegatingAdapter adapter) {
    super(driver);
    this.adapter = adapter;
  }
}
