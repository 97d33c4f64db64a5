/*
 * Given a session id and a spot id, builds a SQLDelight speaker query for the stored event, locale
 * and device. It returns a Flow that runs again on database changes and maps rows on the IO
 * dispatcher.
 */
package com.syrefen.attendees.ui.pager.speakers

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.LocationQueries
import com.syrefen.db.SpeakerListQuery
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class FavoriteSpeakersPagerCreator(
    val deviceId: String,
    val settings: EventSettings,
    val database: LocationQueries,
    val eventId: Long,
    val locale: String
) : (Number, Number) -> Flow<List<Any>> {
    override fun invoke(sessionId: Number, spotId: Number): Flow<List<Any>> {
        // Both ids arrive as Number and are narrowed with toLong, so fractional values are
        // truncated. Rows are mapped using the event's configured attendee name order.
        return SpeakerListQuery<Any>(
            database, eventId, locale, deviceId, spotId.toLong(), sessionId.toLong(),
            AttendeesRowMapper(AttendeePaging.createNameOrder(settings.settings.attendeeNameOrder), 3), Unit
        ).asFlow().mapToList(Dispatchers.IO)
    }
}
