package com.syrefen.db;


/**
 * Keeps the favorites queries next to the driver.
 */
public final class SessionQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public SessionQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }
}
