package com.syrefen.chats.data

import kotlinx.coroutines.flow.Flow

/** The rooms of a profile (`rooms`), as the chat service and the chat screens read them. */
abstract class ChatMessagesStore {

    abstract suspend fun insertRoom(room: ChatRoom)

    internal abstract suspend fun getRoomById(roomId: String, profileId: Long): RoomInfo?

    abstract suspend fun contains(roomId: String, profileId: Long): Boolean

    /** Clears the unread count of the room. */
    abstract suspend fun markAsRead(roomId: String, profileId: Long)

    /** The room was read up to [lastSeen], with [unread] messages left unread (for every profile). */
    abstract suspend fun updateReadState(roomId: String, lastSeen: java.util.Date, unread: Int)

    abstract suspend fun updateInvitationStatus(roomId: String, profileId: Long, status: ChatInvitationStatus)

    /** The profile's rooms, newest change first. */
    abstract suspend fun getRooms(profileId: Long): List<ChatRoom>

    /** Emits true while the room is not stored for the profile, or is hidden. */
    abstract fun roomUnavailableFlow(roomId: String, profileId: Long): Flow<Boolean>

    /** The profile's rooms that are not hidden, each with its newest message, again on each change. */
    abstract fun observeChatList(profileId: Long): Flow<List<ChatListRow>>

    /** The profile's room, null while it is not stored; again on each change. */
    abstract fun observeRoom(roomId: String, profileId: Long): Flow<ChatRoom?>

    abstract suspend fun setNotificationSettings(roomId: String, profileId: Long, settings: ChatRoom.NotificationSettings)

    /** Hides the room from the chat list, or shows it again. */
    abstract suspend fun setHidden(roomId: String, profileId: Long, hidden: Boolean)

    /** The room's users' messages, newest first, each with its author, quote, image or file and likes ([LIKE] reactions) ([profileId]'s own marked); again on each change. */
    internal abstract fun observeMessages(roomId: String, profileId: Long): Flow<List<ThreadRow>>

    companion object {
        /** The reaction that a like is. */
        const val LIKE = ":+1:"
    }
}

/** A message of a room's thread, as its screen shows it; the quote and attachment fields are null when it has none. */
internal data class ThreadRow(
    val id: String,
    val status: ChatMessage.Status,
    val message: String,
    val attendeeId: Long,
    val author: String?,
    val createdDate: java.util.Date,
    val quotedId: String?,
    val quotedText: String?,
    val quotedAuthor: String?,
    val imageUrl: String?,
    val fileName: String?,
    val fileUrl: String?,
    val likes: Int,
    val liked: Boolean,
)

/**
 * A row of the chat list: the room, its newest message (null fields when it has none) and that
 * message's author; [userName] is the name of the attendee a direct room's name holds the id of.
 */
data class ChatListRow(
    val roomId: String,
    val type: ChatRoom.Type,
    val name: String,
    val unread: Int,
    val invitationStatus: ChatInvitationStatus,
    val updatedDate: java.util.Date,
    val notificationSettings: ChatRoom.NotificationSettings,
    val lastMessage: String?,
    val lastMessageType: Int?,
    val lastAuthorId: Long?,
    val lastAuthor: String?,
    val lastDate: java.util.Date?,
    val userName: String?,
    val lastMessageId: String?,
)
