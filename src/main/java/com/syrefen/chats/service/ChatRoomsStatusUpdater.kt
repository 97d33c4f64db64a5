package com.syrefen.chats.service

import app.garnevan.rpc.ReactionRequest
import app.wrappers.ValueHolder
import garnevan.api.websocket.request.SetRoomStatusRequest
import model.RoomStatusResult
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatMessagesStore
import config.SessionConfig
import garnevan.api.websocket.WebSocketConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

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

    /** The invitation status of each direct room, by the attendee on the other side (a direct room's name). */
    val roomStatusByUser: Flow<Map<Long, ChatInvitationStatus>> = roomsDao.observeChatList(config.userId).map { rows ->
        rows.filter { it.type == com.syrefen.chats.data.ChatRoom.Type.DIRECT }
            .mapNotNull { row -> row.name.toLongOrNull()?.let { it to row.invitationStatus } }.toMap()
    }

    /** The user declined the direct chat [roomId]. */
    suspend fun decline(roomId: Long) {
        roomsDao.updateInvitationStatus(roomId.toString(), config.userId, ChatInvitationStatus.DECLINED)
    }
}

/** Hands on the status of the direct room with the attendee [userId] (null while there is none). */
class RoomStatusByUserCollector(
    private val collector: FlowCollector<Any?>,
    private val userId: Long
) : FlowCollector<Map<Long, ChatInvitationStatus>> {
    override suspend fun emit(value: Map<Long, ChatInvitationStatus>) = collector.emit(value[userId])
}
