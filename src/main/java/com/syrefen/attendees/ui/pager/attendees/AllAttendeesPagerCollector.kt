package com.syrefen.attendees.ui.pager.attendees

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.Pager
import androidx.paging.RemoteMediator
import com.syrefen.api.ApiClient4
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.data.AttendeesRemoteMediator
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import com.syrefen.db.AttendeeEntity
import com.syrefen.db.AttendeeItemQueries
import com.syrefen.events.EventsRepository
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every EventSettings emission builds a fresh mediator, source factory and Pager, so a settings
 * change reaches downstream as a new Pager.
 */
@OptIn(ExperimentalPagingApi::class)
class AllAttendeesPagerCollector(
    private val upstream: FlowCollector<Pager<Int, Any>>,
    private val eventId: Long,
    private val eventsRepository: EventsRepository,
    private val apiService: ApiClient4,
    private val database: AttendeeItemQueries,
    private val statusesUseCase: MeetingsRepository,
    private val locale: String,
    private val deviceId: String
) : FlowCollector<EventSettings> {
    override suspend fun emit(it: EventSettings) {
        // Each fetched page is stored in attendeeItem; a refresh first drops the event's rows in
        // this locale.
        val bookingItem = { loadType: LoadType, page: Page<Attendees.Item> ->
            database.transaction {
                if (loadType == LoadType.REFRESH) {
                    database.driver.execute(null, "DELETE FROM attendeeItem\nWHERE eventId = ?\nAND locale = ?", 2) {
                        bindLong(0, eventId)
                        bindString(1, locale)
                    }
                    database.notifyQueries(0) { emit -> emit("attendeeItem") }
                }
                for (item in page.items) {
                    database.insertAttendeeItem(AttendeeEntity(item.id, item.eventId, item.locale, item.firstName, item.lastName, item.company, item.position, item.thumbnail, item.authorized))
                }
            }
        }
        val remoteMediator = AttendeesRemoteMediator(
            eventId,
            eventsRepository,
            apiService,
            null,
            bookingItem
        )
        val pagingSourceFactory = {
            AttendeesPagingSource(eventId, statusesUseCase, AttendeesSourceFactory(locale, it, database, eventId, deviceId))
        }
        // The arguments are config, a null initial key so paging starts at the source's default,
        // the remote mediator, then the source factory. The mediator reads only the pages' keys,
        // so it serves the local source's items as they are.
        @Suppress("UNCHECKED_CAST")
        val pager =
            Pager(AttendeePaging.pagingConfig, null, remoteMediator as RemoteMediator<Int, Any>, pagingSourceFactory)
        upstream.emit(pager)
    }
}
