/*
 * Builds the query flow for one window of local search results. Given an offset and a limit, it
 * creates a FavoriteAttendeesPagingSource over the runner's database for the event, search key and
 * locale, with rows mapped in the name order from the event settings. asFlow re-runs the query
 * when its tables change, and mapToList yields each fresh list on Dispatchers.IO.
 */
package com.syrefen.attendees.ui.search

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.FavoriteAttendeesPagingSource
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class SearchQueryCreator(
  private val runner: AttendeesSearchPagingRunner,
  private val settings: EventSettings,
  private val locale: String
) : (Number, Number) -> Flow<List<Any>> {

    override fun invoke(offset: Number, limit: Number): Flow<List<Any>> {
        return with(this.runner) {
            FavoriteAttendeesPagingSource(
                db,
                eventId,
                searchKey,
                locale,
                limit.toLong(),
                offset.toLong(),
                AttendeesRowMapper(
                    AttendeePaging.createNameOrder(
                        settings.settings.attendeeNameOrder
                    ),
                    2
                )
            ).asFlow().mapToList(Dispatchers.IO)
        }
    }
}
