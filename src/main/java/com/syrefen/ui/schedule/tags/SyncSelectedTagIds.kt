package com.syrefen.ui.schedule.tags

/**
 * Stores the emitted [list] of ids as the selected tag ids.
 */
internal class SyncSelectedTagIds(private val model: TagsSelectionModel) {
    
    /**
     * Writing here re-maps the items flow, which combines selectedTagIds.
     */
    suspend operator fun invoke(list: List<Long>) {
        model.selectedTagIds.value = list
    }
}
