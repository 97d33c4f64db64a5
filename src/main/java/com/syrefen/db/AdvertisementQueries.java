package com.syrefen.db;

import bindings.EndlessScheduleEventBinding;

/**
 * Query holder that keeps the given binding next to the driver.
 */
public final class AdvertisementQueries extends app.cash.sqldelight.f_2 {
  public final EndlessScheduleEventBinding binding;

  public AdvertisementQueries(app.cash.sqldelight.driver.android.f_2 driver,
      EndlessScheduleEventBinding binding) {
    super(driver);
    this.binding = binding;
  }
}
