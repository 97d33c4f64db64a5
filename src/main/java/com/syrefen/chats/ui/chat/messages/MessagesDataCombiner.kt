/*
 * Builds one MessagesData snapshot from the room, messages, oldest date and organizers.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.data.RoomStatus
import com.syrefen.profile.data.Profile
import java.util.Date

internal class MessagesDataCombiner(
    private val profile: Profile,
    private val model: ChatMessagesModel,
    private val roomId: String,
) {
    suspend fun combine(
        room: RoomStatus,
        messages: List<Message>,
        oldestMessageDate: Date?,
        organizers: List<String>,
    ): MessagesData {
        // The current user's last unread message in the room is read again from the DAO on every
        // call.
        val unread = model.chatMessagesDao.getLastUnreadMessage(this.roomId, profile.id)
        return MessagesData(profile, room, messages, unread, oldestMessageDate, organizers)
    }
}
