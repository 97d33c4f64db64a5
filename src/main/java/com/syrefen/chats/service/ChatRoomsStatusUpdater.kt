package com.syrefen.chats.service

import app.wrappers.ValueHolder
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

    /** The user declined the direct chat [roomId]. */
    suspend fun decline(roomId: Long) {
        roomsDao.updateInvitationStatus(roomId.toString(), config.userId, ChatInvitationStatus.DECLINED)
    }
}
