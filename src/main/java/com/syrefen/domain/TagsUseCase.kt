package com.syrefen.domain

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.db.PollAndFeedQueries
import com.syrefen.ui.schedule.tags.TagsSelectionModel
import kotlinx.coroutines.Dispatchers

/**
 * Complex event tags use case.
 *
 * @property tags Database service to get tags data.
 */
class TagsUseCase(
    private val tags: PollAndFeedQueries
) {
    /**
     * @param eventId The event identifier to observe tags for.
     * @param locale The locale identifier to observe tags for.
     *
     * @return Event tags flow.
     */
    fun observeTags(eventId: Long, locale: String) =
        tags.selectedIds(eventId, locale, TagsSelectionModel.FAVORITES_TAG_ID)
            .asFlow()
            .mapToList(Dispatchers.IO)
}
