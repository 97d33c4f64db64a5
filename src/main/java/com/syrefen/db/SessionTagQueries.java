package com.syrefen.db;

import favorites.FavoriteQueries;

/**
 * Query holder that also keeps the favorites queries it was given.
 */
public final class SessionTagQueries extends app.cash.sqldelight.f_2 {
  public final FavoriteQueries favoriteQueries;

  public SessionTagQueries(app.cash.sqldelight.driver.android.f_2 driver, FavoriteQueries favoriteQueries) {
    super(driver);
    this.favoriteQueries = favoriteQueries;
  }

  public final void insertSessionTag(SessionTagRow sessionTagRow) {
    Integer identifier = -1045736380;
    StatementBinder binder = new StatementBinder(sessionTagRow, 6);
    // INSERT OR REPLACE swaps out a row with a conflicting key instead of failing. The four
    // placeholders must match what the binder fills.
    a.k(identifier, "INSERT OR REPLACE\nINTO sessionTag\nVALUES (?, ?, ?, ?)", binder);
    // Uses the same identifier as the statement above. Keep the two equal.
    b(-1045736380, new QueryResultMapper(22));
  }
}
