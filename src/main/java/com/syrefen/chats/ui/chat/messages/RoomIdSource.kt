package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.service.ChatAttachment
import kotlinx.coroutines.flow.Flow

/**
 * The room a chat thread shows: its [id] (null while there is none yet, as for a direct chat before
 * its first message) and how a message goes to it.
 */
interface RoomIdSource {

    val id: Flow<String?>

    suspend fun sendMessage(text: CharSequence, messageId: String, attachment: ChatAttachment?)
}
