/*
 * Query holder that gives the driver to DriverTransacter and holds a FavoriteQueries in a final
 * field.
 */
package com.syrefen.db;


public final class LocationQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public LocationQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }
}
