package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

/**
 * Query holder bound to the given driver: the content locale that each app locale of an event
 * reads.
 */
public class ConfigQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
  /**
   * Deletes the event's row for the app locale when it names another content locale than the one
   * to keep.
   */
  public fun deleteWrongOrDuplicateContentLocale(
    eventId: Long,
    appLocale: String,
    localeToKeep: String,
  ) {
    driver.execute(1544172431, """
        |DELETE
        |FROM contentLocale
        |WHERE eventId = ?
        |AND appLocale = ?
        |AND contentLocale != ?
        """.trimMargin(), 3) {
      bindLong(0, eventId)
      bindString(1, appLocale)
      bindString(2, localeToKeep)
    }
    notifyQueries(1544172431) { emit ->
      emit("contentLocale")
    }
  }

  /**
   * The values are positional, so their order must match the contentLocale columns.
   */
  public fun insertOrReplace(contentLocale: ContentLocale) {
    driver.execute(-1030766813, """
        |INSERT OR REPLACE
        |INTO contentLocale
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
      bindLong(0, contentLocale.eventId)
      bindString(1, contentLocale.contentLocale)
      bindString(2, contentLocale.appLocale)
    }
    notifyQueries(-1030766813) { emit ->
      emit("contentLocale")
    }
  }
}
