package com.syrefen.ui.schedule.tags

import com.syrefen.data.DataStore

/**
 * Saves an empty tag selection and, once that succeeds, removes the stored
 * schedule date and location of the event.
 */
internal class ClearSelection(private val model: TagsSelectionModel) {
    
    suspend operator fun invoke() = run {
        val useCase = model.saveSelectedTagsUseCase.value
        val eventId = model.eventId
        
        // An empty set stores no selected tags for the event.
        val result = useCase.saveTags(eventId, emptySet())
        
        // Date and location are removed only when saving the empty set returns true; otherwise
        // they stay.
        if (result) {
            val dataStore = model.dataStore.value
            dataStore.preferences.run {
                remove(eventId, "schedule.selectedDate." + DataStore.keySuffix())
                remove(eventId, "schedule.selectedLocation")
            }
        }
    }
}
