/*
 * Stores one session-to-tag link with its tag order via INSERT OR REPLACE, then notifies listeners
 * of the sessionTag table; it also holds a FavoriteQueries.
 */
package com.syrefen.db;

import app.cash.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;


public final class SessionTagQueries extends DriverTransacter {
  public final FavoriteQueries favoriteQueries;

  public SessionTagQueries(app.cash.sqldelight.db.SqlDriver driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }

  public final void insertSessionTag(SessionTagRow sessionTagRow) {
    Integer identifier = -1045736380;
    Function1<SqlPreparedStatement, Unit> binder = statement -> {
      statement.bindLong(0, sessionTagRow.getEventId());
      statement.bindLong(1, sessionTagRow.getSessionId());
      statement.bindLong(2, sessionTagRow.getTagId());
      statement.bindLong(3, sessionTagRow.getTagOrder());
      return Unit.INSTANCE;
    };
    // Bind indices 0 to 3 must follow the table's column order, because VALUES names no columns,
    // and the count 4 must match them.
    getDriver().execute(identifier, "INSERT OR REPLACE\nINTO sessionTag\nVALUES (?, ?, ?, ?)", 4, binder);
    notifyQueries(-1045736380, emit -> {
      emit.invoke("sessionTag");
      return Unit.INSTANCE;
    });
  }
}
