package com.syrefen.attendees.ui.pager.attendees

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.FavoriteAttendeesPagingSource
import com.syrefen.db.FavoriteType
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

/**
 * Acts as a function from offset and limit to a flow of one page of favourite attendees for the
 * event, locale and device. The query is observed, so the flow emits again when its rows change,
 * and rows are mapped in the name order set for the event.
 */
class FavoriteAttendeesSourceFactory(
    private val deviceId: String,
    private val settings: EventSettings,
    private val favoritesDao: AttendeeItemQueries,
    private val eventId: Long,
    private val locale: String
) : (Number, Number) -> Flow<List<Any>> {
    override operator fun invoke(offset: Number, limit: Number): Flow<List<Any>> {
        val type = FavoriteType.SESSION
        // The name order is read from settings on every call, so each page uses the settings this
        // factory was built with.
        val nameOrder = AttendeePaging.createNameOrder(settings.settings.attendeeNameOrder)
        // Note the constructor takes limit before offset; both Number arguments are converted to
        // Long.
        return FavoriteAttendeesPagingSource(
            favoritesDao,
            eventId,
            locale,
            deviceId,
            limit.toLong(),
            offset.toLong(),
            AttendeesRowMapper(nameOrder, 1)
        ).asFlow().mapToList(Dispatchers.IO)
    }
}
