package com.syrefen.ui.schedule.tags

/**
 * Saves the selected tag ids with the save selected tags use case.
 */
internal class SaveSelection(private val model: TagsSelectionModel) {
    
    suspend operator fun invoke() {
        model.run {
            // Read once at call time; the save result is ignored, unlike in ClearSelection.
            val selected = selectedTagIds.value
            
            saveSelectedTagsUseCase.value.saveTags(eventId, selected)
        }
    }
}
