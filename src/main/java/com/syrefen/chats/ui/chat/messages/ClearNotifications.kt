/*
 * Clears notifications for the room whose id the source emits first; a null id only logs a
 * warning.
 */
package com.syrefen.chats.ui.chat.messages

import kotlinx.coroutines.flow.first
import logging.Logger

internal suspend fun ChatMessagesModel.clearNotifications() {
	val roomId = roomIdSource.id.first() ?: run {
		Logger.warn("ChatMessages", "Unable to clear notifications: roomId is null")
		return
	}

	notificationsComponent.clear(roomId)
}
