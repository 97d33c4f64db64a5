/*
 * Query holder that only passes its driver to DriverTransacter.
 */
package com.syrefen.db;

public final class SpeakerQueries extends DriverTransacter {
  public SpeakerQueries(app.cash.sqldelight.db.SqlDriver driver) {
    super(driver);
  }
}
