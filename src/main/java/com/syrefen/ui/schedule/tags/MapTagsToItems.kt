package com.syrefen.ui.schedule.tags

import androidx.core.content.ContextCompat
import com.syrefen.R
import com.syrefen.db.Tag

/**
 * Maps available [tags] and user-[selected] ids to ui items,
 * followed by the [createdByMeAndFavorites] item.
 */
internal class MapTagsToItems(
    private val model: TagsSelectionModel
) {
    
    /**
     * createdByMeAndFavorites is always appended last, so the result holds one item even when tags
     * is empty.
     */
    suspend operator fun invoke(
        tags: List<Tag>,
        selected: Collection<Long>
    ) = run {
        val context = model.context
        
        // Items keep the query order of tags; a serverId of -1 marks a tag without a server id.
        tags.map { tag ->
            if (tag.serverId != -1L) {
                TagItem(
                    id = tag.serverId,
                    title = tag.name,
                    isSelected = tag.serverId in selected,
                    color = tag.color,
                    eventId = tag.eventId
                )
            } else {
                // A tag without a server id gets a fixed title and color.
                TagItem(
                    id = tag.serverId,
                    title = context.getString(R.string.schedule),
                    isSelected = tag.serverId in selected,
                    color = ContextCompat.getColor(context, R.color.iconGray),
                    eventId = tag.eventId
                )
            }
        }
    } + listOf(model.createdByMeAndFavorites.let { it.copy(isSelected = it.id in selected) })
}
