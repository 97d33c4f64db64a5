package com.syrefen.feeds

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.db.PollAndFeedQueries
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.j

internal class FeedSource internal constructor(
    private val feedThemes: PollAndFeedQueries,
    private val feedDates: PollAndFeedQueries,
) {

    /**
     * The query reruns whenever its tables change, so every write emits a fresh list.
     */
    fun observeThemes(eventId: Long, locale: String, start: Long, end: Long): Flow<List<Feed2>> =
        j.p(
            feedThemes.selectThemes(eventId, start, locale, end)
                .asFlow()
                .mapToList(M_2.b)
        )
            .flowOn(M_2.b)

}
