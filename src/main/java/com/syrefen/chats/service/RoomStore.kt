package com.syrefen.chats.service

import app.wrappers.ValueHolder
import com.syrefen.chats.data.ChatMessagesStore
import garnevan.api.websocket.WebSocketConnection
import java.util.Date

/** The read state of the rooms, as the chat server reports it, kept in the rooms of [roomsDao]. */
class RoomStore(private val client: ValueHolder<WebSocketConnection>, private val roomsDao: ChatMessagesStore) {

    /** The room was read up to [lastSeen] (ms); [unread] is what is left unread, none when null. */
    suspend fun updateState(roomId: Long, lastSeen: Long, unread: Int?) {
        roomsDao.updateReadState(roomId.toString(), Date(lastSeen), unread ?: 0)
    }
}
