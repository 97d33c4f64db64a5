/*
 * Runs the remote search for one term within the runner's event. Each result is collected by a
 * SearchPagingCollector built from the runner, query, term, refresh callback and downstream
 * collector.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.Pager
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun AttendeesSearchPagingRunner.attendeesSearchRunner(
        term: String,
        query: String,
        onRemoteRefresh: (Any?) -> Unit,
        collector: FlowCollector<Any>
) {
    api.search(eventId, term)
            .collect(SearchPagingCollector(
                    collector,
                    this@attendeesSearchRunner,
                    query,
                    onRemoteRefresh,
                    term
            ))
}
