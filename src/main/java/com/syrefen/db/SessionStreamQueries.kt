/*
 * Writes the sessionStream table through the driver inherited from DriverTransacter. deleteAll
 * removes every stream of one event, and insertOrReplace stores a single stream. Each statement
 * then notifies the sessionStream table, so any query listening on it runs again.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

/**
 * The stream of each session that has one.
 */
public class SessionStreamQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
  public fun deleteAll(eventId: Long) {
    driver.execute(-1562496206, """
        |DELETE
        |FROM sessionStream
        |WHERE eventId = ?
        """.trimMargin(), 1) {
      bindLong(0, eventId)
    }
    // The notification follows the statement, so listeners re-read rows that have already changed.
    // Inside a transaction, TransacterImpl holds it back until the commit.
    notifyQueries(-1562496206) { emit ->
      emit("sessionStream")
    }
  }

  /**
   * The values are positional, so their order must match the sessionStream columns.
   */
  public fun insertOrReplace(sessionStream: SessionStream) {
    driver.execute(-206863660, """
        |INSERT OR REPLACE
        |INTO sessionStream
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
      // streamId goes first, ahead of eventId, unlike the other link tables of this package.
      bindLong(0, sessionStream.streamId)
      bindLong(1, sessionStream.eventId)
      bindLong(2, sessionStream.sessionId)
      bindString(3, sessionStream.button)
      bindString(4, sessionStream.url)
      bindBoolean(5, sessionStream.isExternal)
    }
    notifyQueries(-206863660) { emit ->
      emit("sessionStream")
    }
  }
}
