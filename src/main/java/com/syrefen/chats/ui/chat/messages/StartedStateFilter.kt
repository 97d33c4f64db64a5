/*
 * Passes only STARTED session states on to the wrapped collector and drops every other state, so
 * downstream sees only session starts.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.service.ChatSession
import kotlinx.coroutines.flow.FlowCollector

class StartedStateFilter(
    private val upstream: FlowCollector<ChatSession.State>
) : FlowCollector<ChatSession.State> {

    override suspend fun emit(value: ChatSession.State) {

        if (value == ChatSession.State.STARTED) upstream.emit(value)
    }
}
