package com.syrefen.chats.data

import kotlinx.coroutines.flow.Flow

/** The rooms of a profile (`rooms`), as the chat service and the chat screens read them. */
abstract class ChatMessagesStore {

    abstract suspend fun insertRoom(room: ChatRoom)

    internal abstract suspend fun getRoomById(roomId: String, profileId: Long): RoomInfo?

    abstract suspend fun contains(roomId: String, profileId: Long): Boolean

    /** Clears the unread count of the room. */
    abstract suspend fun markAsRead(roomId: String, profileId: Long)

    /** Emits true while the room is not stored for the profile, or is hidden. */
    abstract fun roomUnavailableFlow(roomId: String, profileId: Long): Flow<Boolean>
}
