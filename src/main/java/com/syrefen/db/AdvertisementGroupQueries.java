package com.syrefen.db;

import binders.ArgumentBinder;

import com.syrefen.api.common.SwitchLambda;

/**
 * Query holder bound to the given driver.
 */
public final class AdvertisementGroupQueries extends app.cash.sqldelight.f_2 {
  public AdvertisementGroupQueries(app.cash.sqldelight.driver.android.f_2 driver) {
    super(driver);
  }

  public final void insertAdvertisementGroup(AdvertisementGroup advertisementGroup) {
    Integer identifier = 1329369626;
    ArgumentBinder binder = new ArgumentBinder(advertisementGroup, 12);
    // INSERT OR REPLACE replaces a conflicting row. The three placeholders must match the binder.
    a.k(identifier, "INSERT OR REPLACE INTO advertisementGroup VALUES (?, ?, ?)", binder);
    // Uses the same identifier as the statement above. Keep the two equal.
    b(1329369626, new SwitchLambda(28));
  }
}
