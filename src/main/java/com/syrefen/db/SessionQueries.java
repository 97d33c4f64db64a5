package com.syrefen.db;


/**
 * Keeps the favorites queries and the debug-meta value next to the driver. Both are set once.
 */
public final class SessionQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public final io.sentry.internal.debugmeta.c_2 debugMeta;

  public SessionQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries,
      io.sentry.internal.debugmeta.c_2 debugMeta) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
    this.debugMeta = debugMeta;
  }
}
