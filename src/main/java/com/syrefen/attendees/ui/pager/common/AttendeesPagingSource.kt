/*
 * Pages attendee rows for the Paging library by page number. Each page number becomes an offset
 * and limit for the injected loader, and the page is the first list that loader's stream emits.
 * Each stream keeps being collected in loaderScope after load returns, so a changed list
 * invalidates the source, and invalidation cancels that scope to stop every such collection. Keys
 * start at 1, and neighbour keys depend on the page number and on whether the page came back full.
 */
package com.syrefen.attendees.ui.pager.common

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrefen.createMainScope
import com.syrefen.meetings.domain.MeetingsRepository
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger2

/** Numbered paging source whose pages come from a stream: the first emission of a page's stream
 * is returned as the page, any later emission invalidates this source.
 *
 * @param eventId The identifier of the event.
 */
class AttendeesPagingSource(
    val eventId: Long,
    val meetings: MeetingsRepository,
    val meetingsLoader: (Int, Int) -> Flow<List<Any>>
) : PagingSource<Int, Any>() {

    /**
     * Shared by all page collections; it is cancelled once, on invalidation, because an
     * invalidated PagingSource is not reused.
     */
    val loaderScope = createMainScope()

    init {
        registerInvalidatedCallback { loaderScope.coroutineContext.cancel() }
    }

    /** Returns the first distinct value of [flow]; every later one invalidates this source.
     */
    suspend fun <T> collectFirstAndInvalidateOnNext(flow: Flow<T>): T =
        suspendCancellableCoroutine { continuation ->
            flow.distinctUntilChanged()
                .onEach { value ->
                    if (continuation.isActive) {
                        // The first distinct value resumes the suspended load call.
                        continuation.resume(value)
                    } else {
                        // Any later distinct value arrives after the continuation has resumed, so
                        // the loaded page is stale and the whole source is invalidated.
                        invalidate()
                    }
                }
                .onCompletion { cause ->
                    if (continuation.isActive && cause !is CancellationException) {
                        // A stream that completes or fails before emitting fails the page; a
                        // CancellationException cause is skipped, so closing the scope reports no
                        // error here.
                        continuation.resumeWithException(cause ?: NoSuchElementException("The page stream ended without a value"))
                    }
                }
                .launchIn(loaderScope)
        }

    /**
     * Logs the load type, requested page and size, and the returned row count with its neighbour
     * keys.
     */
    private fun logPage(
        page: Int,
        size: Int,
        params: LoadParams<Int>,
        result: LoadResult.Page<Int, Any>
    ) {
        val pagingType = when (params) {
            is LoadParams.Refresh -> "Refresh"
            is LoadParams.Prepend -> "Prepend"
            is LoadParams.Append -> "Append"
        }

        val resultSize = result.data.size

        Logger2.log(
            "PagingSource",
            "\n        $pagingType\n        request: page=$page, size=$size\n        result: size=$resultSize, prevPage:${result.prevKey}, nextPage=${result.nextKey}\n      ".trimIndent()
        )
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // A refresh with no key starts at page 1.
            val page = params.key ?: 1

            val pageSize = params.loadSize

            // Example: page 3 with loadSize 20 requests 20 rows starting at offset 40.
            val loadResult = withContext(Dispatchers.IO) {
                // The loaders read rows by offset and limit.
                collectFirstAndInvalidateOnNext(meetingsLoader((page - 1) * pageSize, pageSize))
            }

            // Page 1 has no previous page; page 3 gives 2 and page 2 gives 1.
            val previousPage = when {
                page <= 1 -> null
                else -> when (page - 1) {
                    in 0..1 -> 1
                    else -> page - 1
                }
            }

            val nextPage = when {
                // A short page ends the list: 15 rows for a request of 20 gives no next key, while
                // exactly 20 rows still asks for page + 1, which may come back empty.
                loadResult.size < pageSize -> null
                else -> page + 1
            }

            val result = LoadResult.Page<Int, Any>(
                loadResult,
                prevKey = when {
                    // An empty prepend or append result stops paging in that direction.
                    loadResult.isEmpty() && params is LoadParams.Prepend -> null
                    else -> previousPage
                },
                nextKey = when {
                    loadResult.isEmpty() && params is LoadParams.Append -> null
                    else -> nextPage
                }
            )

            logPage(page, pageSize, params, result)

            result
        } catch (t: Throwable) {
            // Any failure, including the NoSuchElementException from an empty stream, is returned
            // as a load error instead of being thrown.
            LoadResult.Error<Int, Any>(t)
        }
    }

    /**
     * Reloads around the anchor: a closest page with prevKey 2 gives key 3, otherwise one with
     * nextKey 4 gives 3. No anchor gives null, and load then starts from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? =
        state.anchorPosition?.let {
            return@let state.closestPageToPosition(it)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(it)?.nextKey?.minus(1)
        }
}
