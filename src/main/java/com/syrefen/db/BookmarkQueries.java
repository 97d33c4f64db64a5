/*
 * Query holder that passes the driver to DriverTransacter and keeps a FavoriteQueries reference.
 */
package com.syrefen.db;


public final class BookmarkQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public BookmarkQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }
}
