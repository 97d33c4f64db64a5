/*
 * Turns each MessagesData it receives into a Messages page with the model's buildMessages and
 * emits that page to the wrapped collector.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.flow.FlowCollector

class MessagesFlowCollector(
    private val upstream: FlowCollector<Messages>,
    private val model: ChatMessagesModel
) : FlowCollector<MessagesData> {

    override suspend fun emit(value: MessagesData) =
        upstream.emit(model.buildMessages(value))
}
