/*
 * Writes attendee rows: one method puts a whole attendeeItem row built from an AttendeeEntity, and
 * two delete one attendee's rows of one event, from attendeeItem or from attendeesSearchItem. Each
 * method runs one statement through the driver and then calls notifyQueries with the table it
 * changed, so queries listening on that table run again; the two tables are notified separately.
 */
package com.syrefen.db

import app.cash.sqldelight.db.SqlDriver

class AttendeeItemQueries(
  driver: SqlDriver,
) : DriverTransacter(driver) {
    public fun insertAttendeeItem(attendeeItem: AttendeeEntity): Unit {
        // The VALUES list names no columns, so the nine binds below must follow the table's column
        // order; with INSERT OR REPLACE, a row that clashes on a unique key is replaced rather
        // than rejected.
        driver.execute(
            identifier = 945143367,
            sql = """
            |INSERT OR REPLACE
            |INTO attendeeItem
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(),
            parameters = 9,
        ) {
            bindLong(0, attendeeItem.hashId)
            bindLong(1, attendeeItem.id)
            bindLong(2, attendeeItem.eventId)
            bindString(3, attendeeItem.locale)
            bindString(4, attendeeItem.firstName)
            bindString(5, attendeeItem.lastName)
            bindString(6, attendeeItem.company)
            bindString(7, attendeeItem.position)
            bindString(8, attendeeItem.thumbnail)
        }
        notifyQueries(945143367) { emit ->
            emit("attendeeItem")
        }
    }

    /** Removes the attendee's attendeeItem rows of the event, in every locale. */
    public fun deleteIdsById(eventId: Long, attendeeId: Long): Unit {
        driver.execute(
            identifier = -1486405105,
            sql = """
            |DELETE FROM attendeeItem
            |WHERE eventId = ?
            |AND id = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            bindLong(0, eventId)
            bindLong(1, attendeeId)
        }
        notifyQueries(-1486405105) { emit ->
            emit("attendeeItem")
        }
    }

    /** Removes the attendee's attendeesSearchItem rows of the event, in every locale. */
    public fun clearByAttendeeId(eventId: Long, attendeeId: Long): Unit {
        // Only attendeesSearchItem is notified here, so listeners on attendeeItem are not told of
        // this delete.
        driver.execute(
            identifier = 1203476958,
            sql = """
            |DELETE FROM attendeesSearchItem
            |WHERE eventId = ?
            |AND id = ?
            """.trimMargin(),
            parameters = 2,
        ) {
            bindLong(0, eventId)
            bindLong(1, attendeeId)
        }
        notifyQueries(1203476958) { emit ->
            emit("attendeesSearchItem")
        }
    }
}
