package com.syrefen.ui.schedule.tags

import com.syrefen.db.TagSelected
import com.syrefen.db.TagSelectedQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves which tags of an event filter its schedule.
 */
interface SaveSelectedTagsUseCase {

    val tagSelectedQueries: TagSelectedQueries

    /**
     * Replaces the event's selected tags with [tagIds]; true when the selection changed.
     */
    suspend fun saveTags(eventId: Long, tagIds: Collection<Long>): Boolean
}

class DefaultSaveSelectedTagsUseCase(
    override val tagSelectedQueries: TagSelectedQueries,
) : SaveSelectedTagsUseCase {

    /**
     * The ids are compared as sets with the stored selection (of any locale), so order and
     * repeats do not cause a rewrite; a rewrite deletes every row of the event first.
     */
    override suspend fun saveTags(eventId: Long, tagIds: Collection<Long>): Boolean = withContext(Dispatchers.IO) {
        tagSelectedQueries.transactionWithResult {
            val current = tagSelectedQueries.driver.executeQuery(
                null,
                "SELECT tagSelected.tagId\nFROM tagSelected\nWHERE tagSelected.eventId = ?",
                { cursor ->
                    val ids = mutableSetOf<Long>()
                    while (cursor.next().value) ids += cursor.getLong(0)!!
                    app.cash.sqldelight.db.QueryResult.Value(ids)
                },
                1,
            ) { bindLong(0, eventId) }.value
            if (current == tagIds.toSet()) {
                false
            } else {
                tagSelectedQueries.deleteSelectedTags(eventId)
                tagIds.forEach { tagSelectedQueries.insertSelectedTag(TagSelected(it, eventId)) }
                true
            }
        }
    }
}
