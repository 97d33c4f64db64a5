package com.syrefen.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.core.dispatch.MultiModeHolder

class AttendeeItemQueries(
  driver: AndroidSqliteDriver,
  val database: MultiModeHolder
) : TransacterImpl(driver) {
    /**
     * INSERT OR REPLACE overwrites a row with the same key, so inserting an attendee again updates
     * it in place.
     */
    public fun insertAttendeeItem(attendeeItem: AttendeeEntity): Unit {
        driver.k(
            identifier = 945143367,
            sql = """
            |INSERT OR REPLACE
            |INTO attendeeItem
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
        ) {
            // The VALUES list names no columns, so the bind order must follow the table's column
            // order exactly.
            bindLong(0, attendeeItem.getHashId())
            bindLong(1, attendeeItem.getId())
            bindLong(2, attendeeItem.getEventTypeId())
            bindString(3, attendeeItem.getLocale())
            bindString(4, attendeeItem.getFirstName())
            bindString(5, attendeeItem.getLastName())
            bindString(6, attendeeItem.getCompany())
            bindString(7, attendeeItem.getPosition())
            bindLong(8, attendeeItem.getThumbnail())
        }
        // Runs after the write so listeners of attendeeItem see the new row.
        notifyQueries(945143367) { emit ->
            emit("attendeeItem")
        }
    }
}
