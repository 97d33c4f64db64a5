package com.syrefen.db;

import bindings.EndlessScheduleEventBinding;

/**
 * Query holder that keeps the given binding next to the driver.
 */
public final class AdvertisementQueries extends DriverTransacter {
  public final EndlessScheduleEventBinding binding;

  public AdvertisementQueries(app.cash.sqldelight.db.SqlDriver driver,
      EndlessScheduleEventBinding binding) {
    super(driver);
    this.binding = binding;
  }
}
