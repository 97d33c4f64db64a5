/*
 * Turns a token into the stream of event settings for the owner's session. It unwraps the owner's
 * tabTitles as a Lazy, casts the value to EventApi, and forwards every settings value observed for
 * that session and token.
 */
package com.syrefen.ui.session.polls

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.events.EventApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class PollsTitleTransform(
    private val owner: SessionPollsTabTitle,
) : suspend (FlowCollector<EventSettings>, String) -> Unit {

    override suspend fun invoke(collector: FlowCollector<EventSettings>, token: String) {
        val tokenSource = (owner.tabTitles as Lazy<*>).value
        val flow = (tokenSource as EventApi).observe(owner.sessionId, token)
        // emitAll suspends until the observed flow completes.
        collector.emitAll(flow)
    }
}
