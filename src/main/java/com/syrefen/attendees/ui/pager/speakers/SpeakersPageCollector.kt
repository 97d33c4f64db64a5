package com.syrefen.attendees.ui.pager.speakers

import androidx.paging.Pager
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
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
     * Each settings value emits a fresh Pager rather than updating an existing one. A pager's
     * settings therefore stay fixed for its whole life, and later values replace it.
     */
    override suspend fun emit(value: EventSettings) =
        downstream.emit(
            Pager(
                AttendeePaging.pagingConfig,
                pagingSourceFactory = SpeakersPageFactory(
                    eventId = eventId,
                    meetings = meetings,
                    deviceId = deviceId,
                    db = db,
                    settings = value,
                    locale = locale
                )
            )
        )
}
