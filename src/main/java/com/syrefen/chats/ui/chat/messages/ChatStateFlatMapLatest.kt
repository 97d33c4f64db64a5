package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.service.ChatSession
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * Forwards the session's state until that flow completes.
 */
suspend fun FlowCollector<Any?>.chatStateFlatMap(session: ChatSession?) {
	// Without a session or its state a single null is emitted.
	emitAll(session?.state ?: flowOf(null))
}
