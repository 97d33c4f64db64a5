package com.syrefen.ui.session.questions

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the settings of the owner's event for each upstream value.
 */
class TabTitleEvents (
    private val owner: SessionQuestionsTabTitle,
) {

    /**
     * Forwards every settings emission for the owner's event and this token until the source flow
     * completes.
     */
    suspend fun FlowCollector<EventSettings>.emitEvents(token: String) =
        emitAll(owner.tabTitle.value.observeEventSettings(owner.eventId, token))
}
