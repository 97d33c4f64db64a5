package com.syrefen.db;

import binders.ArgumentBinder;

import com.syrefen.api.common.SwitchLambda;

/**
 * Query holder bound to the given driver.
 */
public final class AdvertisementGroupQueries extends DriverTransacter {
  public AdvertisementGroupQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  public final void insertAdvertisementGroup(AdvertisementGroup advertisementGroup) {
    Integer identifier = 1329369626;
    ArgumentBinder binder = new ArgumentBinder(advertisementGroup, 12);
    // INSERT OR REPLACE replaces a conflicting row. The three placeholders must match the binder.
    getDriver().execute(identifier, "INSERT OR REPLACE INTO advertisementGroup VALUES (?, ?, ?)", 3, binder);
    // Uses the same identifier as the statement above. Keep the two equal.
    notifyQueries(1329369626, new SwitchLambda(28));
  }
}
