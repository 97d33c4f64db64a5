/*
 * Holds a page of chat items with its paging dates, invitation status and room type; every field
 * has a default, so Messages() is an empty page.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
import java.util.Date

data class Messages(
    val items: List<Any> = listOf(),
    val nextPageToken: Date? = null,
    val lastMessageDate: Date? = null,
    val status: ChatInvitationStatus? = null,
    val type: ChatRoom.Type = ChatRoom.Type.UNKNOWN
)
