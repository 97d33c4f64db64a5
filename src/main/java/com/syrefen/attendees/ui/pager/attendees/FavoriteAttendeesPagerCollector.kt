/*
 * Turns each EventSettings value into a new Pager of favourite attendees and emits it to upstream.
 * The extension below collects the event's settings flow into this collector, so every settings
 * change replaces the pager downstream. The pager is given no remote mediator, so its pages come
 * only through favoritesDao.
 */
package com.syrefen.attendees.ui.pager.attendees

import androidx.paging.Pager
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.FlowCollector

class FavoriteAttendeesPagerCollector(
    private val upstream: FlowCollector<Pager<Int, Any>>,
    private val eventId: Long,
    private val statusesUseCase: MeetingsRepository,
    private val locale: String,
    private val favoritesDao: AttendeeItemQueries,
    private val deviceId: String
) : FlowCollector<EventSettings> {
    override suspend fun emit(it: EventSettings) {
        // Pager calls this for every new source, for example after an invalidation, and each
        // source captures the same settings value.
        val pagingSourceFactory = {
            AttendeesPagingSource(eventId, statusesUseCase, FavoriteAttendeesSourceFactory(deviceId, it, favoritesDao, eventId, locale))
        }
        // Only the config and factory are passed by name; the initial key and remote mediator keep
        // their defaults.
        val pager = Pager(AttendeePaging.pagingConfig, pagingSourceFactory = pagingSourceFactory)
        upstream.emit(pager)
    }
}

/**
 * Collects the event's settings in [locale], each value handing a new pager of the favourite
 * attendees to [upstream].
 */
suspend fun com.syrefen.events.EventApi.collectFavoriteAttendees(
    upstream: FlowCollector<Pager<Int, Any>>,
    eventId: Long,
    statusesUseCase: MeetingsRepository,
    deviceId: String,
    favoritesDao: AttendeeItemQueries,
    locale: String
) = observe(eventId, locale).collect(FavoriteAttendeesPagerCollector(upstream, eventId, statusesUseCase, locale, favoritesDao, deviceId))
