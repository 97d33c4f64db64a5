package com.syrefen.chats.service

import com.syrefen.chats.data.ChatDatabase2
import com.syrefen.chats.data.ChatMessagesStore
import config.SessionConfig
import app.wrappers.ValueHolder
import app.garnevan.rpc.LoadHistoryRequest
import scopes.DateDelegate
import garnevan.api.websocket.WebSocketConnection
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import garnevan.data.Message
import java.util.Date

class ChatMessagesDownloader(
    private val config: SessionConfig,
    private val sessionState: StateFlow<ChatSession.State>,
    private val valueHolder: ValueHolder<WebSocketConnection>,
    private val roomsDao: ChatMessagesStore,
    private val messagesDao: ChatDatabase2,
    private val pendingRequests: PendingRequests,
    private val scope: DateDelegate,
) {

    private val requestedRooms = hashSetOf<String>()
    private val mutex = Mutex()

    suspend fun loadMessages(request: MessageRequest) {
        // Throws IllegalStateException unless the session is STARTED.
        check(sessionState.value == ChatSession.State.STARTED)

        // Rooms not stored for the current user are ignored without a request.
        if (!roomsDao.contains(request.roomId, config.userId)) {
            return
        }

        var since: Date? = request.since
        var limit = 50

        var page = valueHolder.value.send(LoadHistoryRequest(request.roomId, since, limit, null))

        while (true) {
            val messages = page.messages
            // A full page with no Unspecified entries means more history may follow.
            val hasNext = messages.size == limit &&
                    messages.all { it.b != Message.Type.Unspecified }

            if (hasNext) {
                // The next page starts at the f date of the last message received.
                since = messages.map { it.f }.lastOrNull()
                page = valueHolder.value.send(LoadHistoryRequest(request.roomId, since, limit, null))
            } else {
                break
            }
        }

        val messages = MessageMapper.toChatMessages(page.messages)
        messagesDao.saveMessages(config.userId, request.roomId, messages)
    }

    fun requestMessages(roomId: String, fromDate: Date) {
        scope.launch {
            val request = MessageRequest(roomId, fromDate)
            pendingRequests.addRequest(request)
            // The mutex runs loads one at a time. The request is registered before waiting, so it
            // is already listed as pending while queued.
            mutex.withLock {
                loadMessages(request)
            }
            // This is not in a finally block. A request whose load throws stays pending and is
            // sent again by requestPendingMessages.
            pendingRequests.removeRequest(request)
        }
    }

    fun requestPendingMessages() {
        pendingRequests.pending.flatMap { entry ->
            entry.value.map { MessageRequest(entry.key, it) }
        }.forEach {
            // Re-adding the same room and date is harmless because the date set drops duplicates.
            requestMessages(it.roomId, it.since)
        }
    }

}
