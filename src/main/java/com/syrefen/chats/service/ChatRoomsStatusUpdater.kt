package com.syrefen.chats.service

import app.garnevan.rpc.ReactionRequest
import app.wrappers.ValueHolder
import garnevan.api.websocket.request.SetRoomStatusRequest
import model.RoomStatusResult
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatMessagesStore
import config.SessionConfig
import garnevan.api.websocket.WebSocketConnection

/** Keeps the invitation status of the session's direct rooms in step with what the user chose. */
class ChatRoomsStatusUpdater(
    private val config: SessionConfig,
    private val client: ValueHolder<WebSocketConnection>,
    private val roomsDao: ChatMessagesStore
) {

    /**
     * Accepts or declines the direct chat that the attendee [userId] invited to, on the server,
     * then keeps the status the server gives the room.
     */
    suspend fun setStatus(userId: Long, action: SetRoomStatusRequest.Action): ChatInvitationStatus? {
        val result = client.value.send(ReactionRequest(userId.toString(), action)) as RoomStatusResult
        val status = result.status?.let { MessageMapper.toInvitationStatus(it) } ?: return null
        roomsDao.updateInvitationStatus(result.roomId, config.userId, status)
        return status
    }

    /** The user declined the direct chat [roomId]. */
    suspend fun decline(roomId: Long) {
        roomsDao.updateInvitationStatus(roomId.toString(), config.userId, ChatInvitationStatus.DECLINED)
    }
}
