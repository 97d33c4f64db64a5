/*
 * Builds a modal auth behaviour for this event with the chat source and executes it.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour

internal suspend fun ChatMessagesModel.authorize() {
	authService.create(ModalAuthBehaviour(context, eventId, AuthSource.CHAT)).execute()
}
