/*
 * Clears the pending synchronizer requests for the current room in this event's chat session; a
 * null session or room id only logs a warning.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.service.ChatSession
import kotlinx.coroutines.flow.first
import logging.Logger

internal suspend fun ChatMessagesModel.cancelMessagesRequests() {
	val session: ChatSession
	val roomId: String

	session = chatRoomsService().getSession(eventId) ?: run {
		Logger.warn("ChatMessages", "Unable to cancel messages requests: chat session is null")
		return
	}

	// Takes only the first room id the source emits.
	roomId = roomIdSource.id.first() ?: run {
		Logger.warn("ChatMessages", "Unable to cancel messages requests: roomId is null")
		return
	}

	session.synchronizer.pendingRequests.apply {
		synchronized(pending) {
			pending[roomId]?.clear()
		}
	}
}
