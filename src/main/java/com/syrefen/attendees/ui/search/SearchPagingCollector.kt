/*
 * Turns each event settings value into a fresh Pager and emits it downstream. Each Pager pairs an
 * AttendeesRemoteMediator, built with the API client, the query and a SearchPageHandler that
 * stores every page, with a local source from SearchResultsFactory built from the same settings
 * and event tag.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.RemoteMediator
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.attendees.data.AttendeesRemoteMediator
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource
import kotlinx.coroutines.flow.FlowCollector

class SearchPagingCollector(
  private val upstream: FlowCollector<Any>,
  private val runner: AttendeesSearchPagingRunner,
  private val query: String,
  private val onPage: (Page<Attendees.Item>) -> Unit,
  private val eventTag: String
) : FlowCollector<EventSettings> {

    @OptIn(ExperimentalPagingApi::class)
    override suspend fun emit(value: EventSettings) {
        with(this.runner) {
            val mediator = AttendeesRemoteMediator(
                eventId,
                eventsRepository,
                api,
                query,
                SearchPageHandler(
                    onPage,
                    runner
                )
            )
            // A null initial key starts paging from the source's default position.
            // SearchResultsFactory supplies the local source.
            // The mediator reads only the pages' keys, so it serves the local source's items as
            // they are.
            val factory = SearchResultsFactory(
                runner,
                value,
                eventTag
            )
            // The casts make the mediator and source fit Pager's types, and the lambda calls the
            // factory each time Pager needs a new source, such as after an invalidation.
            @Suppress("UNCHECKED_CAST")
            val pager = Pager(
                AttendeePaging.pagingConfig,
                null,
                mediator as RemoteMediator<Int, Any>,
                { factory.invoke() as AttendeesPagingSource }
            )
            // Emitting a new Pager makes the runner's flatMapLatest switch to its flow and cancel
            // the previous one.
            upstream.emit(pager)
        }
    }
}
