/*
 * Deletes one chat message through the chat session for the model's chat id.
 */
package com.syrefen.chats.ui.chat.messages

import logging.Logger

internal class DeleteMessageAction(
    private val model: ChatMessagesModel,
    private val messageId: String,
) {
    suspend operator fun invoke() {
        val session = model.chatRoomsService().session(model.chatId)
        // Without a session, only a warning is logged and the message is left alone.
        if (session == null) {
            Logger.warn(
                "ChatMessages",
                "Unable to delete a message: chat session is null",
            )
            return
        }
        session.deleteMessage(messageId)
    }
}
