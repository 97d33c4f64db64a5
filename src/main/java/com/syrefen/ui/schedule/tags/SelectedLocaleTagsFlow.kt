package com.syrefen.ui.schedule.tags

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.cash.sqldelight.coroutines.mapToOne
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

/**
 * Emits mapped UI items of available tags for a [locale].
 * A user can select any of the tags.
 */
internal class SelectedLocaleTagsFlow(
    private val model: TagsSelectionModel
) {
    
    suspend operator fun invoke(
        collector: FlowCollector<List<TagItem>>,
        locale: String
    ) {
        val tagsDao = model.tagsDao.value
        val eventId = model.eventId
        
        // Both queries re-run on IO whenever their tables change, so the items follow database
        // updates.
        val schedule = tagsDao.scheduleQueries
            .countItemsByTag(eventId, locale)
            .asFlow()
            .mapToList(Dispatchers.IO)
            
        val tags = tagsDao.tagQueries
            .getItemsByTag(eventId, locale)
            .asFlow()
            .mapToList(Dispatchers.IO)
            
        // One tag per server id, so the general tag present in both sources appears once.
        val plusSelectedTags =
            combine(tags, schedule) { tagz, schedulez ->
                (tagz + schedulez).distinctBy { it.serverId }
            }.flowOn(Dispatchers.IO)
            
        // Re-maps on any change to either query or to selectedTagIds.
        collector.emitAll(
            combine(plusSelectedTags, model.selectedTagIds, MapTagsToItems(model)::invoke)
        )
    }
}
