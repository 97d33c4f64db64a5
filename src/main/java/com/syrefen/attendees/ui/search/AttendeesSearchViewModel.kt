package com.syrefen.attendees.ui.search

import androidx.lifecycle.ViewModel
import androidx.paging.PagingData
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The attendee search: the server's results for a query, stored and read back page by page
 * through [search].
 */
class AttendeesSearchViewModel(private val search: SearchContract) : ViewModel(), KoinComponent {

    private val favorites: DefaultFavoriteAttendeeUseCase by inject()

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

    /** Keeps [attendee] as a favourite of this device (AttendeesSearchFavoriteHandler). */
    suspend fun addToFavorite(attendee: AttendeeItem) = favorites.setFavorite(attendee, true)

    /** Drops [attendee] from this device's favourites. */
    suspend fun removeFromFavorite(attendee: AttendeeItem) = favorites.setFavorite(attendee, false)
}
