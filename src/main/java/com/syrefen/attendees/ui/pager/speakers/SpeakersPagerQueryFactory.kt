/*
 * Supplies page queries for the speaker list: given an offset and limit it runs SpeakerListQuery
 * against LocationQueries and returns a flow of mapped rows, with names ordered per the event's
 * settings.
 */
package com.syrefen.attendees.ui.pager.speakers

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.FavoriteType
import com.syrefen.db.LocationQueries
import com.syrefen.db.SpeakerListQuery
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class SpeakersPagerQueryFactory(
    private val deviceId: String,
    private val settings: EventSettings,
    private val db: LocationQueries,
    private val eventId: Long,
    private val locale: String,
) : (Number, Number) -> Flow<List<Any>> {

    /**
     * Number arguments are narrowed with toLong, so a fractional 20.7 becomes 20; asFlow re-emits
     * when the query is notified of a change, and mapToList runs each query on Dispatchers.IO.
     */
    override fun invoke(offset: Number, limit: Number): Flow<List<Any>> {
        val type = FavoriteType.SESSION
        return SpeakerListQuery<Any>(
            database = db,
            eventId = eventId,
            deviceId = deviceId,
            locale = locale,
            limit = limit.toLong(),
            offset = offset.toLong(),
            mapper = AttendeesRowMapper(AttendeePaging.createNameOrder(settings.settings.attendeeNameOrder))
        ).asFlow().mapToList(Dispatchers.IO)
    }
}
