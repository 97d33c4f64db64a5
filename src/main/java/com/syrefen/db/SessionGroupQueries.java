/*
 * Writes sessionGroup rows: deleteAll clears one event's rows and insertOrReplace stores one
 * session-to-group link. Both then notify listeners of the sessionGroup table.
 */
package com.syrefen.db;

import app.cash.sqldelight.db.SqlPreparedStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SessionGroupQueries extends DriverTransacter {
  public SessionGroupQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  public final void deleteAll(long eventId) {
    getDriver().execute(-1370960498, "DELETE\nFROM sessionGroup\nWHERE eventId = ?", 1, statement -> {
      statement.bindLong(0, eventId);
      return Unit.INSTANCE;
    });
    notifyQueries(-1370960498, emit -> {
      emit.invoke("sessionGroup");
      return Unit.INSTANCE;
    });
  }

  public final void insertOrReplace(SessionGroup sessionGroup) {
    Integer identifier = -819696599;
    Function1<SqlPreparedStatement, Unit> binder = statement -> {
      statement.bindLong(0, sessionGroup.getEventId());
      statement.bindLong(1, sessionGroup.getSessionId());
      statement.bindLong(2, sessionGroup.getGroupId());
      return Unit.INSTANCE;
    };
    // VALUES lists no columns, so eventId, sessionId and groupId must follow the table's column
    // order, and the count 3 must equal the number of bound parameters.
    getDriver().execute(identifier, "INSERT OR REPLACE\nINTO sessionGroup\nVALUES (?, ?, ?)", 3, binder);
    notifyQueries(-819696599, emit -> {
      emit.invoke("sessionGroup");
      return Unit.INSTANCE;
    });
  }
}
