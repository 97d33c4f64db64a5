/*
 * Writes advertisementGroup rows: deleteAll removes one event's rows and insertOrReplace stores
 * one row. Each then notifies listeners of that table so dependent queries run again.
 */
package com.syrefen.db;

import app.cash.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AdvertisementGroupQueries extends DriverTransacter {
  public AdvertisementGroupQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  public final void deleteAll(long eventId) {
    // The same number identifies the statement for execute and the change for notifyQueries.
    getDriver().execute(1757493333, "DELETE\nFROM advertisementGroup\nWHERE eventId = ?", 1, statement -> {
      statement.bindLong(0, eventId);
      return Unit.INSTANCE;
    });
    notifyQueries(1757493333, emit -> {
      emit.invoke("advertisementGroup");
      return Unit.INSTANCE;
    });
  }

  public final void insertOrReplace(AdvertisementGroup advertisementGroup) {
    Integer identifier = 1329369626;
    Function1<SqlPreparedStatement, Unit> binder = statement -> {
      statement.bindLong(0, advertisementGroup.eventId);
      statement.bindLong(1, advertisementGroup.advertisementId);
      statement.bindLong(2, advertisementGroup.groupId);
      return Unit.INSTANCE;
    };
    // VALUES has no column list, so the bind order eventId, advertisementId, groupId must match
    // the table's column order.
    getDriver().execute(identifier, "INSERT OR REPLACE INTO advertisementGroup VALUES (?, ?, ?)", 3, binder);
    notifyQueries(1329369626, emit -> {
      emit.invoke("advertisementGroup");
      return Unit.INSTANCE;
    });
  }
}
