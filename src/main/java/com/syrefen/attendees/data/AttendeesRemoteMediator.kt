/*
 * Fetches attendee pages from the server when the paging library needs rows beyond those stored
 * locally. load picks a page number from the load type and the pages already held, then fetches
 * that page in the event's locale with the optional search query. The fetched page goes to
 * onPageLoaded, which handles storing it, and pagination ends when the returned page number equals
 * the page count.
 */
package com.syrefen.attendees.data

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import androidx.paging.RemoteMediator.MediatorResult
import com.syrefen.api.ApiClient4
import com.syrefen.api.fetchPage
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.syrefen.db.AttendeeEntity
import com.syrefen.events.EventsRepository
import java.util.concurrent.CancellationException

@OptIn(ExperimentalPagingApi::class)
internal class AttendeesRemoteMediator(
    private val eventId: Long,
    private val locales: EventsRepository,
    private val api: ApiClient4,
    private val query: String?,
    private val onPageLoaded: (loadType: LoadType, page: Page<Attendees.Item>) -> Unit,
) : RemoteMediator<Int, AttendeeEntity>() {

    @Suppress("ReturnCount")
    override suspend fun load(
        loadType: LoadType,
        state: PagingState<Int, AttendeeEntity>
    ): MediatorResult {
        // REFRESH restarts at the anchor's page: a page with prevKey 2 reloads page 3, one with
        // only nextKey 3 reloads page 2, and with no anchor it loads page 1.
        val pageKey = when (loadType) {
            LoadType.REFRESH -> {
                val anchorPage = state.anchorPosition?.let(state::closestPageToPosition)
                anchorPage?.let { page ->
                    page.prevKey
                        ?.inc()
                        ?: page.nextKey?.dec()
                } ?: AttendeePaging.FIRST_PAGE_INDEX
            }

            LoadType.PREPEND -> {
                val firstPage = state.pages.firstOrNull { page ->
                    page.data.isNotEmpty()
                }

                // If the first non-empty page has no previous key, prepend returns success without
                // marking the end, and no request is made.
                firstPage?.prevKey ?: return MediatorResult.Success(
                    endOfPaginationReached = false,
                )
            }

            LoadType.APPEND -> {
                val lastPage = state.pages.lastOrNull { page ->
                    page.data.isNotEmpty()
                }

                // With no non-empty page held yet, append returns success without fetching or
                // marking the end.
                lastPage ?: return MediatorResult.Success(
                    endOfPaginationReached = false,
                )
                // The stored list ends where its rows end, so a last page without a next key asks
                // the server for the page after the rows held: 20 rows of pages of 20 give page 2.
                lastPage.nextKey ?: (state.pages.sumOf { page -> page.data.size } / state.config.pageSize + 1)
            }
        }

        return try {
            // The locale is read on each load, so a page is always requested in the event's
            // current locale.
            val locale = locales.getCourseLocale(eventId)
            val pageSize = state.config.pageSize

            val page = api.fetchPage(locale, pageKey, pageSize, query)
            // The page is handed on before the result is returned, so its rows are delivered
            // before the library sees success.
            onPageLoaded(loadType, page)

            // Page 5 of 5 ends pagination; any lower page number leaves more to load.
            MediatorResult.Success(
                endOfPaginationReached = page.context.page == page.context.pages,
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops, and any other failure becomes an
            // Error result for the library.
            throw e
        } catch (e: Throwable) {
            MediatorResult.Error(e)
        }
    }
}
