/*
 * Forwards into this collector every accent colour value for the model's event and room.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<Any?>.accentColorFlatMap(model: ChatMessagesModel, roomId: String?) {
	emitAll(model.eventApi.roomAccentColor(model.eventId, roomId))
}
