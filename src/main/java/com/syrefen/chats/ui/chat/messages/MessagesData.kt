/*
 * Bundles what a Messages page is built from: the profile, room status, loaded messages, last
 * unread marker, oldest message date and organizers.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.data.LastUnreadMessageInfo
import com.syrefen.chats.data.RoomStatus
import com.syrefen.profile.data.Profile2
import java.util.Date

data class MessagesData(
    val profile: Profile2,
    val room: RoomStatus,
    val messages: List<ChatMessage>,
    val lastUnreadMessage: LastUnreadMessageInfo?,
    val oldestMessageDate: Date?,
    val organizers: List<String>
)
