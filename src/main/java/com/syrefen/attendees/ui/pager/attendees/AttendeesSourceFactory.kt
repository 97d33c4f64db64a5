/*
 * Each call with an offset and a limit builds a query over the attendee table's driver, maps its
 * rows in the event's name order and turns it into a flow that reads the list again on the IO
 * dispatcher. The listeners tie that flow to both the attendee and favourite tables. Every row's
 * authorized flag is a fixed 0 in the SQL.
 */
package com.syrefen.attendees.ui.pager.attendees

import app.cash.sqldelight.Query
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.FavoriteType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Reads a page of the event's stored attendees in the locale, by last name, each marked whether
 * this device keeps it as a favourite; a new store of attendees emits the page again.
 */
class AttendeesSourceFactory(
    private val locale: String,
    private val settings: EventSettings,
    private val attendees: AttendeeItemQueries,
    private val eventId: Long,
    private val deviceId: String,
) : (Number, Number) -> Flow<List<Any>> {

    /**
     * Offset and limit arrive as Numbers and are bound as Longs; for example, offset 40 and limit
     * 20 read the 41st to 60th attendees in the sort order.
     */
    override fun invoke(offset: Number, limit: Number): Flow<List<Any>> {
        // The event settings' attendee name order is handed to the row mapper.
        val mapper = AttendeesRowMapper(AttendeePaging.createNameOrder(settings.settings.attendeeNameOrder), 0)
        return object : Query<Any>(mapper) {
            // The six parameters, with 6 as their count, fill the placeholders in text order: the
            // device and favourite type inside EXISTS, then the event, locale, limit and offset.
            override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                attendees.driver.executeQuery(null, """
                |SELECT
                |  id, eventId, locale, firstName, lastName, company, position, thumbnail,
                |  0 AS authorized,
                |  EXISTS(
                |    SELECT 1
                |    FROM favorite
                |    WHERE favorite.entityId = attendeeItem.id
                |    AND favorite.eventId = attendeeItem.eventId
                |    AND favorite.deviceId = ?
                |    AND favorite.isDeleted = 0
                |    AND favorite.type = ?
                |  ) AS favorite
                |FROM attendeeItem
                |WHERE eventId = ?
                |AND locale = ?
                |ORDER BY lastName COLLATE NOCASE ASC, firstName COLLATE NOCASE ASC
                |LIMIT ?
                |OFFSET ?
                """.trimMargin(), mapper, 6) {
                    bindString(0, deviceId)
                    bindString(1, FavoriteType.ATTENDEE.toString())
                    bindLong(2, eventId)
                    bindString(3, locale)
                    bindLong(4, limit.toLong())
                    bindLong(5, offset.toLong())
                }

            // Listening on favorite as well means that adding or removing a favourite also emits
            // the page again.
            override fun addListener(listener: Query.Listener) =
                attendees.driver.addListener("attendeeItem", "favorite", listener = listener)

            // This must name the same two tables as addListener.
            override fun removeListener(listener: Query.Listener) =
                attendees.driver.removeListener("attendeeItem", "favorite", listener = listener)
        }.asFlow().mapToList(Dispatchers.IO)
    }
}
