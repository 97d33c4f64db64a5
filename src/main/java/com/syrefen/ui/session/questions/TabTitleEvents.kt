/*
 * Has the shape of a flow transform lambda: given a collector and a token, it forwards settings
 * from the owner's EventApi.
 */
package com.syrefen.ui.session.questions

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.events.EventApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits the settings of the owner's event for each upstream value.
 */
class TabTitleEvents (
    private val owner: QuestionsTabTitle,
) : suspend (FlowCollector<EventSettings>, String) -> Unit {

    /**
     * tabTitle is cast to Lazy and its value to EventApi, created on first access; emitAll
     * suspends until the flow observed for the session id and token completes.
     */
    override suspend fun invoke(collector: FlowCollector<EventSettings>, token: String) =
        collector.emitAll(((owner.tabTitle as Lazy<*>).value as EventApi).observe(owner.sessionId, token))
}
