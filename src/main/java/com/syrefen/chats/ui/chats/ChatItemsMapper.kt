/*
 * Turns each emitted triple of rooms, last messages keyed by room id and unread flags into one
 * list of chat rows, in room order, and emits it to upstream. Private rooms become AttendeeItem
 * rows only when usersDao finds an attendee, and group rooms become RoomItem rows. Exhibitor
 * rooms, and private rooms with no attendee, give null entries, so the list keeps one slot per
 * room and a collector such as ChatItemsWrapper drops the nulls.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom2
import com.syrefen.chats.data.ChatRoomType
import com.syrefen.chats.data.LastMessage
import kotlinx.coroutines.flow.FlowCollector

internal class ChatItemsMapper(
    private val upstream: FlowCollector<List<Any?>>,
    private val userId: Long,
    private val model: ChatsModel,
) : FlowCollector<Triple<List<ChatRoom2>, Map<String, LastMessage>, Map<String, Boolean>>> {

    override suspend fun emit(value: Triple<List<ChatRoom2>, Map<String, LastMessage>, Map<String, Boolean>>) {
        val (rooms, invitationsById, unreadMessages) = value

        val items = rooms.map { room ->
            val lastMessage = invitationsById[room.roomId]
            // A room missing from the unread map counts as read.
            val isUnread = unreadMessages[room.roomId] ?: false

            // Tips show whenever the room has unread messages; otherwise only when someone else
            // wrote the last message after the room's updatedDate, e.g. a message updatedDate of
            // 105 against a room's 100 gives true, while the user's own message or no message
            // gives false.
            val showPromptTips = when {
                room.unreadCount > 0 -> true
                lastMessage != null && lastMessage.attendeeId != userId -> lastMessage.updatedDate > room.updatedDate
                else -> false
            }

            val showBadge = room.status == ChatInvitationStatus.PENDING
            // Rooms with no last message fall back to their creation date.
            val date = lastMessage?.updatedDate ?: room.createdDate
            val timestamp = model.dateFormatters.format(date)

            when (room.type) {
                ChatRoomType.PRIVATE -> {
                    val userDao = model.usersDao
                    val user = userDao.getAttendee(room.roomId, userId)

                    if (user != null) {
                        val url = model.urls.url("avatar/${user.attendeeId}")

                        AttendeeItem(
                            id = room.roomId,
                            eventId = model.eventId,
                            avatar = BookingItem(user.attendeeId, user.name, url),
                            title = user.name,
                            showPromptTips = showPromptTips,
                            showBadge = showBadge,
                            lastMessage = lastMessage?.message ?: "",
                            lastDate = date,
                            timestamp = timestamp,
                            isUnread = isUnread
                        )
                    } else {
                        null
                    }
                }
                ChatRoomType.GROUP -> {
                    val colors = model.colors
                    // The first character's code modulo the palette size picks the color, e.g. for
                    // "Team", 'T' is 84 and with 5 colors 84 % 5 = 4; an empty name uses index 0.
                    val color = colors[room.name.firstOrNull()?.code?.rem(colors.size) ?: 0]

                    val lastMessageText = when {
                        lastMessage == null -> ""
                        lastMessage.message.isNotEmpty() -> lastMessage.message
                        else -> model.buildSpannedAttachmentName(lastMessage)
                    }

                    RoomItem(
                        id = room.roomId,
                        eventId = model.eventId,
                        title = room.name,
                        showPromptTips = showPromptTips,
                        showBadge = showBadge,
                        lastMessage = lastMessageText,
                        lastDate = date,
                        timestamp = timestamp,
                        isUnread = isUnread,
                        avatarBackgroundColor = color,
                        sender = lastMessage?.let { it.username ?: model.context.getString(2131951824) } ?: ""
                    )
                }
                ChatRoomType.EXHIBITOR -> null
            }
        }

        upstream.emit(items)
    }
}
