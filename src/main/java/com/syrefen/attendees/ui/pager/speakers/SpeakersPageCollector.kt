/*
 * Adapts a stream of event settings into Pager objects: every settings value received is wrapped
 * in a new Pager and passed to the downstream collector.
 */
package com.syrefen.attendees.ui.pager.speakers

import androidx.paging.Pager
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import com.syrefen.db.LocationQueries
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.FlowCollector

class SpeakersPageCollector(
    private val downstream: FlowCollector<Any?>,
    private val eventId: Long,
    private val meetings: MeetingsRepository,
    private val deviceId: String,
    private val db: LocationQueries,
    private val locale: String,
) : FlowCollector<EventSettings> {

    /**
     * The Pager calls pagingSourceFactory for each new paging source it needs, so every source is
     * built from this settings value; the result must be an AttendeesPagingSource or the cast
     * throws.
     */
    override suspend fun emit(value: EventSettings) =
        downstream.emit(
            Pager(
                AttendeePaging.pagingConfig,
                pagingSourceFactory = {
                    SpeakersPageFactory(eventId, meetings, deviceId, value, db, locale, 0).invoke() as AttendeesPagingSource
                }
            )
        )
}
