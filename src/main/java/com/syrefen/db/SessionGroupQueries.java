package com.syrefen.db;

public final class SessionGroupQueries extends app.cash.sqldelight.f_2 {
  public SessionGroupQueries(app.cash.sqldelight.driver.android.f_2 driver) {
    super(driver);
  }

  public final void insertSessionGroup(SessionGroup sessionGroup) {
    Integer identifier = -819696599;
    ParameterBinder binder = new ParameterBinder(sessionGroup, 27);
    // INSERT OR REPLACE replaces a conflicting row. It binds three values.
    a.k(identifier, "INSERT OR REPLACE\nINTO sessionGroup\nVALUES (?, ?, ?)", binder);
    // Uses the same identifier as the statement above.
    b(-819696599, new QueryResultMapper(10));
  }
}
