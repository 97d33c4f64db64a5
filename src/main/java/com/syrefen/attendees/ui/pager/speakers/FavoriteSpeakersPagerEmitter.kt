/*
 * Turns each EventSettings received from upstream into a new speakers Pager and emits it
 * downstream, so every settings value yields a fresh paging pipeline.
 */
package com.syrefen.attendees.ui.pager.speakers

import androidx.paging.Pager
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import com.syrefen.db.LocationQueries
import com.syrefen.meetings.domain.MeetingsRepository
import kotlinx.coroutines.flow.FlowCollector

class FavoriteSpeakersPagerEmitter(
        val downstream: FlowCollector<Pager<*, *>>,
        val eventId: Long,
        val repository: MeetingsRepository,
        val query: String,
        val database: LocationQueries,
        val deviceId: String
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        // One factory is built per settings value, so pages use the settings in force when this
        // Pager was made.
        val factory = SpeakersPageFactory(
                eventId,
                repository,
                query,
                value,
                database,
                deviceId,
                1
        )
        // Pager calls this lambda on every refresh, and the factory result is cast to
        // AttendeesPagingSource.
        val pager = Pager(AttendeePaging.pagingConfig, pagingSourceFactory = { factory.invoke() as AttendeesPagingSource })
        downstream.emit(pager)
    }
}
