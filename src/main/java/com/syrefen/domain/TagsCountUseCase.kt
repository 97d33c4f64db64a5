package com.syrefen.domain

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToOne
import com.syrefen.db.MapQueries
import com.syrefen.db.PollAndFeedQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Complex event tags counts use case.
 *
 * @property tags Database service to get tags data.
 * @property tagsSelected Database service to get selected tags data.
 */
class TagsCountUseCase(
    private val tags: MapQueries,
    private val tagsSelected: PollAndFeedQueries
) {
    /**
     * @param eventId The event identifier to observe tags count for.
     * @param locale The locale identifier to observe tags count for.
     *
     * @return Event tags counts flow.
     */
    fun observeTagsCount(eventId: Long, locale: String) =
        tags.tagsCount(eventId, locale).asFlow().mapToOne(Dispatchers.IO)
            .combine(
                tagsSelected.selectedTagsCount(eventId, locale)
                    .asFlow().mapToOne(Dispatchers.IO)
            ) { total, selected -> TagsCount(total, selected) }
            .distinctUntilChanged()
}
