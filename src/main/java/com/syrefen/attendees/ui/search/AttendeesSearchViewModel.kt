package com.syrefen.attendees.ui.search

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * The attendee search: the server's results for a query, stored and read back page by page
 * through [search].
 */
class AttendeesSearchViewModel(private val search: SearchContract) : ViewModel() {

    /**
     * Set once a first page of results holds anyone; FirstPageNonEmptyHandler sets it.
     */
    var hasResults = false

    /**
     * The results for [query] as they load; a new query's pager replaces the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    fun pagingData(query: String): Flow<PagingData<Any>> =
        search.search(query, FirstPageNonEmptyHandler(this)) as Flow<PagingData<Any>>
}
