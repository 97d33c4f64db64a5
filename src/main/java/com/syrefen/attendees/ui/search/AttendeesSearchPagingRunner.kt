/*
 * Builds the attendee search paging flow and clears the cached search rows. search follows the
 * event's current tag, observes the event settings for that tag, and for each settings value
 * SearchPagingCollector emits a new Pager whose flow becomes the output. Through flatMapLatest, a
 * new tag or a new Pager cancels the previous inner flow, so only the latest one is collected.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.Pager
import com.syrefen.api.ApiClient4
import com.syrefen.db.FavoriteQueries
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.meetings.domain.MeetingsRepository
import com.google.android.gms.internal.mlkit_vision_barcode.x0_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class AttendeesSearchPagingRunner(
  val eventId: Long,
  val searchKey: String,
  val api: ApiClient4,
  val db: FavoriteQueries,
  val eventsRepository: EventsRepository,
  val settingsRepository: TokenSource,
  val meetingsRepository: MeetingsRepository
) : SearchContract {

    override fun clear() {
        // Deletes every cached search row, then notifies listeners of attendeesSearchItem so that
        // observing queries run again; SearchItemsTransaction runs the same pair on a refresh.
        x0_2.a(db.driver, 336867585, "DELETE\nFROM attendeesSearchItem")
        db.notifyQueries(336867585) { emit -> emit("attendeesSearchItem") }
    }

    /**
     * Returns paging flow with paging data.
     */
    override fun search(
        query: String,
        onPage: FirstPageNonEmptyHandler
    ): Flow<Any> {
        // conflate lets a slow collector skip straight to the newest PagingData instead of
        // receiving every one buffered behind it.
        return eventsRepository.currentTag(eventId)
            .flatMapLatest { eventTag ->
                flow<Any> {
                    settingsRepository.observeSettings(eventId, eventTag).collect(
                        SearchPagingCollector(
                            upstream = this,
                            runner = this@AttendeesSearchPagingRunner,
                            query = query,
                            onPage = onPage,
                            eventTag = eventTag
                        )
                    )
                }
            }
            .flatMapLatest { pager -> (pager as Pager<*, *>).flow }
            .conflate()
    }
}
