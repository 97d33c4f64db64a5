/*
 * Maintains the advertisement table per event and locale. deleteAll clears one event and locale,
 * deleteAllExcept removes rows whose server id is not in a kept set, and insertOrReplace writes
 * one advertisement. Each method runs its statement through the driver and then notifies listeners
 * of the advertisement table so dependent queries run again.
 */
package com.syrefen.db;

import databinding.EndlessScheduleEventBinding;
import java.util.Collection;
import kotlin.Unit;

public final class AdvertisementQueries extends DriverTransacter {
  public final EndlessScheduleEventBinding binding;

  public AdvertisementQueries(app.cash.sqldelight.db.SqlDriver driver,
      EndlessScheduleEventBinding binding) {
    super(driver);
    this.binding = binding;
  }

  public final void deleteAll(long eventId, String locale) {
    getDriver().execute(-1416478611, "DELETE\nFROM advertisement\nWHERE eventId = ? AND locale = ?", 2, statement -> {
      statement.bindLong(0, eventId);
      statement.bindString(1, locale);
      return Unit.INSTANCE;
    });
    notifyQueries(-1416478611, emit -> {
      emit.invoke("advertisement");
      return Unit.INSTANCE;
    });
  }

  /**
   * Deletes the advertisements of the event and locale whose server ids are not among those kept.
   */
  public final void deleteAllExcept(long eventId, String locale, Collection<Long> serverIds) {
    // Builds one placeholder per kept id; the total argument count is 2 + serverIds.size(), and
    // the first two arguments are eventId and locale.
    String ids = createArguments(serverIds.size());
    // No statement identifier is passed, because the SQL text changes with the number of ids.
    getDriver().execute(null, "DELETE\nFROM advertisement\nWHERE eventId = ? AND locale = ? AND serverId NOT IN " + ids,
        2 + serverIds.size(), statement -> {
      statement.bindLong(0, eventId);
      statement.bindString(1, locale);
      // Ids bind from index 2 in the collection's iteration order; ids 7 and 9 take indices 2 and
      // 3.
      int index = 2;
      for (Long serverId : serverIds) {
        statement.bindLong(index++, serverId);
      }
      return Unit.INSTANCE;
    });
    notifyQueries(1190317397, emit -> {
      emit.invoke("advertisement");
      return Unit.INSTANCE;
    });
  }

  public final void insertOrReplace(Advertisement advertisement) {
    getDriver().execute(-611594183, "INSERT OR REPLACE\nINTO advertisement (serverId, eventId, locale, title, startDate, endDate, image, thumbnail, "
        + "showTitle, titleColor, onTapAction, logo, site, backgroundStyle, startColor, endColor)\n"
        + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", 16, statement -> {
      statement.bindLong(0, advertisement.getServerId());
      statement.bindLong(1, advertisement.getEventId());
      statement.bindString(2, advertisement.getLocale());
      statement.bindString(3, advertisement.getTitle());
      // Dates are stored as epoch milliseconds taken from getTime.
      statement.bindLong(4, advertisement.getStartDate().getTime());
      statement.bindLong(5, advertisement.getEndDate().getTime());
      statement.bindString(6, advertisement.getImage());
      statement.bindString(7, advertisement.getThumbnail());
      statement.bindBoolean(8, advertisement.getShowTitle());
      // A missing color binds null rather than a number; the same holds for the start and end
      // colors.
      statement.bindLong(9, advertisement.getTitleColor() == null ? null : advertisement.getTitleColor().longValue());
      // Enums are stored by name(), so renaming a constant changes the text that is written.
      statement.bindString(10, advertisement.getOnTapAction().name());
      statement.bindString(11, advertisement.getLogo());
      statement.bindString(12, advertisement.getSite());
      statement.bindString(13, advertisement.getBackgroundStyle().name());
      statement.bindLong(14, advertisement.getStartColor() == null ? null : advertisement.getStartColor().longValue());
      statement.bindLong(15, advertisement.getEndColor() == null ? null : advertisement.getEndColor().longValue());
      return Unit.INSTANCE;
    });
    notifyQueries(-611594183, emit -> {
      emit.invoke("advertisement");
      return Unit.INSTANCE;
    });
  }
}
