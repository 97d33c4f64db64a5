package com.syrefen.db;

import favorites.FavoriteQueries;

/**
 * Query holder that keeps the favorites queries it was given.
 */
public final class MapQueries extends app.cash.sqldelight.f_2 {
  public final FavoriteQueries favoriteQueries;

  public MapQueries(app.cash.sqldelight.driver.android.f_2 driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }
}
