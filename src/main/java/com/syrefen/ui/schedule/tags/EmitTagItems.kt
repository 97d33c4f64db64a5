package com.syrefen.ui.schedule.tags

/**
 * Emits provided [list] of tag ui items.
 */
internal class EmitTagItems(private val model: TagsSelectionModel) {
    
    /**
     * An empty list is emitted as well; no filtering happens here.
     */
    suspend operator fun invoke(list: List<TagItem>) = model.tagItems
        .emit(list)
}
