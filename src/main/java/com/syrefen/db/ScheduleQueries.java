package com.syrefen.db;

/**
 * The schedule of an event.
 */
public final class ScheduleQueries extends DriverTransacter {
  public ScheduleQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  /**
   * The general tag (server id -1, "Schedule") of the event's report sessions that have no tag of
   * their own; no row when every report session has a tag.
   */
  public app.cash.sqldelight.Query<Tag> countItemsByTag(long eventId, String locale) {
    return new GeneralTagQuery(this, eventId, locale);
  }
}
