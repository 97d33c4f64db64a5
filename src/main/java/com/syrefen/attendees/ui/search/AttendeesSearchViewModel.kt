package com.syrefen.attendees.ui.search

import androidx.lifecycle.ViewModel
import com.syrefen.R
import androidx.paging.PagingData
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.pager.AttendeesAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The attendee search: the server's results for a query, stored and read back page by page
 * through [search].
 */
class AttendeesSearchViewModel(private val search: SearchContract) : ViewModel(), KoinComponent {

    private val favorites: DefaultFavoriteAttendeeUseCase by inject()

    /**
     * The screen's flow context and the attendee tab that a found attendee opens on.
     */
    lateinit var holder: AttendeesSearchHolder

    /**
     * The query as typed.
     */
    val query = MutableStateFlow<Any?>("")

    /**
     * The rows of the results: a row opens its attendee, its star keeps the attendee as a favourite.
     */
    internal val adapter = AttendeesAdapter(AttendeesSearchClickHandler(this, 1), AttendeesSearchFavoriteHandler(this))

    /**
     * Set once a first page of results holds anyone; FirstPageNonEmptyHandler sets it.
     */
    var hasResults = false

    /**
     * What the placeholder above the results says: what the search looks through.
     */
    suspend fun loadDescription() = SearchDescription(R.string.attendees_search_description)

    /**
     * The query whose results load or show now.
     */
    @Volatile
    private var searched: String? = null

    /**
     * A new query has found nobody yet.
     */
    fun onQueryChanged(query: String) {
        hasResults = false
        searched = query
    }

    /**
     * The search's request for [query]: the query without its surrounding blanks.
     */
    fun createSearchRequest(query: String) = query.trim()

    fun isQueryValid(query: Any?) = query.toString().isNotBlank()

    /**
     * What the screen shows: what the search looks through while no query is typed, the progress
     * while a query waits for or loads its results, then its results.
     */
    suspend fun reduceState(refreshing: Boolean, isQueryValid: Boolean): SearchState = when {
        !isQueryValid -> SearchStateMessage(loadDescription().description)
        refreshing || searched != query.value.toString() -> SearchStateLoading
        else -> SearchStateResults
    }

    /**
     * The results of a query that found nobody are the empty state: no first page held anyone and no row
     * shows (the speakers' search reads no server pages, so only its rows tell).
     */
    fun toViewState(state: SearchState): SearchState =
        if (state == SearchStateResults && !hasResults && adapter.itemCount == 0) EmptySearchState() else state

    /** The rows' adapter, as AttendeesSearchViewBinder names it. */
    internal val pagingAdapter get() = adapter

    /**
     * The results for [query] as they load; a new query's pager replaces the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    fun pagingData(query: String): Flow<PagingData<AttendeeItem>> =
        search.search(query, FirstPageNonEmptyHandler(this)) as Flow<PagingData<AttendeeItem>>

    /** Keeps [attendee] as a favourite of this device (AttendeesSearchFavoriteHandler). */
    suspend fun addToFavorite(attendee: AttendeeItem) = favorites.setFavorite(attendee, true)

    /** Drops [attendee] from this device's favourites. */
    suspend fun removeFromFavorite(attendee: AttendeeItem) = favorites.setFavorite(attendee, false)
}

/**
 * The text of the search's placeholder (a string resource).
 */
class SearchDescription(val description: Int)
