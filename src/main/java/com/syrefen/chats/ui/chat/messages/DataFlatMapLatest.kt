package com.syrefen.chats.ui.chat.messages

import com.syrefen.profile.data.Profile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

suspend fun FlowCollector<Any?>.dataFlatMap(model: ChatMessagesModel, profile: Profile) {
	// A profile id of -1 yields the default data instead of the room's messages.
	val flow = if (profile.id == -1L) {
		flowOf(ChatMessagesData())
	} else {
		// Each new room id restarts the session subscription, cancelling the previous messages
		// flow.
		model.roomIdSource.id.flatMapLatest {
			model.chatRoomsService().session(model.eventId).flatMapLatest {
				// A null session or messages source falls back to default data.
				it?.messagesSource(profile.id)?.messages() ?: flowOf(ChatMessagesData())
			}
		}
	}
	emitAll(flow)
}
