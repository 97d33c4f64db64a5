package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

/**
 * Rows linking a session to its speakers, in order.
 */
public class SessionSpeakerQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
  public fun deleteAll(eventId: Long) {
    driver.execute(-515808513, """
        |DELETE
        |FROM sessionSpeaker
        |WHERE eventId = ?
        """.trimMargin(), 1) {
      bindLong(0, eventId)
    }
    notifyQueries(-515808513) { emit ->
      emit("sessionSpeaker")
    }
  }

  /**
   * The values are positional, so their order must match the sessionSpeaker columns.
   */
  public fun insertOrReplace(sessionSpeaker: SessionSpeaker) {
    driver.execute(1024255201, """
        |INSERT OR REPLACE
        |INTO sessionSpeaker
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindLong(0, sessionSpeaker.eventId)
      bindLong(1, sessionSpeaker.sessionId)
      bindLong(2, sessionSpeaker.attendeeId)
      bindLong(3, sessionSpeaker.attendeeOrder)
    }
    notifyQueries(1024255201) { emit ->
      emit("sessionSpeaker")
    }
  }
}
