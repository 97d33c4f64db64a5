package com.syrefen.db;

/**
 * The tags of an event.
 */
public final class TagQueries extends DriverTransacter {
  public TagQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  /**
   * The tags of the event in this locale, the general tag (server id -1) last, the others by name.
   */
  public app.cash.sqldelight.Query<Tag> getItemsByTag(long eventId, String locale) {
    return new TagQuery<Tag>(this, eventId, locale, Tags::fromCursor);
  }
}
