/*
 * Reports whether the auth tokens repository holds current credentials for this event.
 */
package com.syrefen.chats.ui.chat.messages

internal suspend fun ChatMessagesModel.authorized(): Boolean {
	return authTokensRepository.hasCurrentCredentials(eventId)
}
