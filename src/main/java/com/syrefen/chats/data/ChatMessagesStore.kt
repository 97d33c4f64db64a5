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
}
