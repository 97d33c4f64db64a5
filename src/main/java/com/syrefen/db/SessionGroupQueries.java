package com.syrefen.db;

public final class SessionGroupQueries extends DriverTransacter {
  public SessionGroupQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }

  public final void insertSessionGroup(SessionGroup sessionGroup) {
    Integer identifier = -819696599;
    ParameterBinder binder = new ParameterBinder(sessionGroup, 27);
    // INSERT OR REPLACE replaces a conflicting row. It binds three values.
    getDriver().execute(identifier, "INSERT OR REPLACE\nINTO sessionGroup\nVALUES (?, ?, ?)", 3, binder);
    // Uses the same identifier as the statement above.
    notifyQueries(-819696599, new QueryResultMapper(10));
  }
}
