package com.syrefen.ui.schedule.tags

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the flow that the tags use case observes for the event and the active [locale].
 */
internal class ObserveTagsByLocale(
    private val model: TagsSelectionModel
) {
    
    /**
     * emitAll suspends until the observed flow completes, so this call lasts for the whole
     * observation.
     */
    suspend operator fun invoke(collector: FlowCollector<List<Long>>, locale: String) {
        collector.emitAll(model.tagsUseCase.value.observeTags(model.eventId, locale))
    }
}
