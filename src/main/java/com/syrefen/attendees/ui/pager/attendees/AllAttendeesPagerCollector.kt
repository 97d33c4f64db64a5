package com.syrefen.attendees.ui.pager.attendees

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import com.syrefen.api.ApiClient4
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.data.AttendeesRemoteMediator
import com.syrefen.db.BookmarkQueries
import com.syrefen.events.EventsRepository
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every EventSettings emission builds a fresh mediator, source factory and Pager, so a settings
 * change reaches downstream as a new Pager.
 */
@OptIn(ExperimentalPagingApi::class)
class AllAttendeesPagerCollector(
    private val upstream: FlowCollector<Pager<Int, AttendeeItem>>,
    private val eventId: Long,
    private val eventsRepository: EventsRepository,
    private val apiService: ApiClient4,
    private val database: BookmarkQueries,
    private val statusesUseCase: MeetingsRepository,
    private val locale: String,
    private val deviceId: String
) : FlowCollector<EventSettings> {
    override suspend fun emit(it: EventSettings) {
        val bookingItem = BookingItem(database, 0)
        val remoteMediator = AttendeesRemoteMediator(
            eventId,
            eventsRepository,
            apiService,
            null,
            bookingItem
        )
        val pagingSourceFactory = ChatMessagesUploader(
            eventId,
            statusesUseCase,
            locale,
            it,
            database,
            deviceId,
            0
        )
        // The arguments are config, a null initial key so paging starts at the source's default,
        // the remote mediator, then the source factory.
        val pager =
            Pager(AttendeePaging.pagingConfig, null, remoteMediator, pagingSourceFactory)
        upstream.emit(pager)
    }
}
