package com.syrefen.db;


/**
 * Query holder that keeps the favorites queries it was given.
 */
public final class MapQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public MapQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }

  /**
   * The number of tags of the event in this locale.
   */
  public app.cash.sqldelight.Query<Long> tagsCount(long eventId, String locale) {
    return new ScheduleDaysQuery<Long>(this, eventId, locale, cursor -> cursor.getLong(0));
  }
}
