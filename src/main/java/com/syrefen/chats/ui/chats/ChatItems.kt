package com.syrefen.chats.ui.chats

import com.minyushov.adapter.f_2

/**
 * Element type is unchecked; ChatItemsWrapper fills this with sorted non-null items.
 */
data class ChatItems(val items: List<*>)

/** A row of the chat list: a direct chat ([AttendeeItem]) or a group chat ([GroupChatItem]). */
sealed interface MessageWithAuthorItem : f_2 {
    val id: String
}

/** The attendee and photo of a direct chat. */
data class Booking(val id: Long, val photo: String?)

/** A direct chat with the attendee of [booking]. */
data class AttendeeItem(
    override val id: String,
    val eventId: Long,
    val booking: Booking,
    val name: String,
    val message: CharSequence,
    val date: String,
    val hasUnreadMessages: Boolean,
    val hasUnreadMentions: Boolean,
    val notificationsEnabled: Boolean,
) : MessageWithAuthorItem

/** A group chat; [iconColor] is picked from the name's first letter. */
data class GroupChatItem(
    override val id: String,
    val name: String,
    val author: String,
    val message: CharSequence,
    val iconColor: Int,
    val date: String,
    val hasUnreadMessages: Boolean,
    val hasUnreadMentions: Boolean,
    val notificationsEnabled: Boolean,
) : MessageWithAuthorItem {
    val roomId: String get() = id
    val roomName: String get() = name
}
