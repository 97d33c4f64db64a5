package com.syrefen.chats.service

import com.syrefen.chats.data.ChatDatabase2
import com.syrefen.chats.data.ChatMessagesStore
import config.SessionConfig
import app.wrappers.ValueHolder
import app.garnevan.rpc.LoadHistoryRequest
import kotlinx.coroutines.CoroutineScope as DateDelegate
import app.garnevan.rpc.ChatRequest
import app.garnevan.rpc.RoomRequest
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
import com.syrefen.chats.service.MessageMapper.parseQuote
import com.syrefen.chats.service.MessageMapper.toChatMessage
import model.MessagesPage
import model.Subscription
import model.SubscriptionsUpdate
import garnevan.api.websocket.WebSocketConnection
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import garnevan.data.Message
import changes.SubscriptionKey
import events.Inserted
import events.Updated
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import rpc.ChatItem
import subscriptions.SubscriptionsImpl
import java.util.Date

internal class ChatMessagesDownloader(
    private val config: SessionConfig,
    private val sessionState: StateFlow<ChatSession.State>,
    private val valueHolder: ValueHolder<WebSocketConnection>,
    private val roomsDao: ChatMessagesStore,
    private val messagesDao: ChatDatabase2,
    private val usersDao: com.syrefen.chats.data.ChatUsersDao,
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

        var page = valueHolder.value.send(LoadHistoryRequest(request.roomId, since, limit, null)) as MessagesPage
        val loaded = mutableListOf<Message>()

        while (true) {
            val messages = page.messages
            loaded.addAll(messages)
            // A full page with no Unspecified entries means more history may follow.
            val hasNext = messages.size == limit &&
                    messages.all { it.b != Message.Type.Unspecified }

            if (hasNext) {
                // The next page starts at the f date of the last message received.
                since = messages.map { it.f }.lastOrNull()
                page = valueHolder.value.send(LoadHistoryRequest(request.roomId, since, limit, null)) as MessagesPage
            } else {
                break
            }
        }

        val messages = MessageMapper.toChatMessages(loaded)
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

    /**
     * After the session has logged in: stores the rooms that changed since the last sync, loads
     * the messages of each since its version, then the requests still pending.
     */
    suspend fun startSyncProcess() {
        val rooms = valueHolder.value.send(ChatRequest(1, null)) as SubscriptionsUpdate
        storeRooms(rooms.updated)
        rooms.updated.forEach { synchronize(it.roomId); subscribe(it.roomId) }
        subscribeRooms()
        requestPendingMessages()
    }

    /** Stores the rooms as the chat server lists them for the user: shown (not hidden), with their unread count. */
    private suspend fun storeRooms(subscriptions: List<Subscription>) {
        // The room's push setting is the profile's own choice: a changed room keeps it.
        val stored = roomsDao.getRooms(config.userId).associateBy { it.roomId }
        subscriptions.forEach { subscription ->
            val type = when (subscription.type) {
                "d" -> ChatRoom.Type.DIRECT
                "c", "p" -> ChatRoom.Type.GROUP
                else -> ChatRoom.Type.UNKNOWN
            }
            val lastSeen = subscription.lastSeen ?: Date(0)
            roomsDao.insertRoom(ChatRoom(subscription.roomId, config.userId, type, subscription.name ?: "",
                subscription.unread, false, ChatRoom.Status.SYNCED,
                subscription.status?.let { MessageMapper.toInvitationStatus(it) } ?: ChatInvitationStatus.ACCEPTED, lastSeen, lastSeen,
                stored[subscription.roomId]?.notificationSettings ?: ChatRoom.NotificationSettings.DEFAULT))
            // A direct room's members: the user and the attendee its name gives (the direct chat finds the room by them).
            if (type == ChatRoom.Type.DIRECT) usersDao.insertRoomUsers(listOfNotNull(config.userId, subscription.name?.toLongOrNull())
                .map { com.syrefen.chats.data.ChatUserList(subscription.roomId, it) })
            // The other member's name, as the chat server lists the room's users, while it is not stored (the chats list names the room for them).
            val member = subscription.name?.toLongOrNull()
            if (type == ChatRoom.Type.DIRECT && member != null && !usersDao.containsUser(member)) usersDao.insertUsers(
                (valueHolder.value.send(RoomRequest(subscription.roomId, 4)) as List<*>).filterIsInstance<model.UserInfo>().mapNotNull { it.parseQuote(1L) })
        }
    }

    /**
     * Listens to the room's message stream: each message the chat server sends on it (a new one, a
     * change, a removal) is stored with the room's others; the room's version stays for the next sync.
     * False when it already listens to it.
     */
    private suspend fun subscribe(roomId: String): Boolean = subscribe(SubscriptionKey("stream-room-messages", roomId),
        SubscriptionsImpl.ChangeSubscription(1) { messages ->
            @Suppress("UNCHECKED_CAST")
            val parsed = MessageMapper.toChatMessages(messages as List<Message>)
            scope.launch(Dispatchers.IO) { parsed.forEach { messagesDao.replaceMessage(config.userId, roomId, it) } }
        })

    /**
     * Listens to the user's room-change stream (the chat server sends a room on it with each new
     * message and each read): a changed or new room is stored as the sync stores it, so its unread count
     * follows and a hidden room shows again; a room not listened to yet is listened to and loaded, so its
     * messages come in (a room listened to gets them on its own stream).
     */
    private suspend fun subscribeRooms(): Boolean = subscribe(SubscriptionKey("stream-notify-user", "${config.userId}/subscriptions-changed"),
        SubscriptionsImpl.ChangeSubscription(2) { event ->
            val subscription = (event as? Updated)?.subscription ?: (event as? Inserted)?.subscription
            if (subscription != null) scope.launch(Dispatchers.IO) {
                storeRooms(listOf(subscription))
                if (subscribe(subscription.roomId)) synchronize(subscription.roomId)
            }
        })

    private suspend fun subscribe(key: SubscriptionKey, stream: SubscriptionsImpl.ChangeSubscription): Boolean {
        val connection = valueHolder.value
        if (connection.subscriptions.changeSubscriptions.putIfAbsent(key, stream) != null) return false
        connection.subscribe(object : ChatItem {
            override fun toJson(id: String) = buildJsonObject {
                put("msg", "sub")
                put("id", id)
                put("name", key.collection)
                putJsonArray("params") { add(key.eventName); add(false) }
            }.toString()
        })
        return true
    }

    /** Loads the room's messages that changed after the newest one stored. */
    suspend fun synchronize(roomId: String) {
        val since = Date(messagesDao.getVersion(config.userId, roomId) ?: 0L)
        val request = MessageRequest(roomId, since)
        pendingRequests.addRequest(request)
        mutex.withLock { loadMessages(request) }
        pendingRequests.removeRequest(request)
    }

    /** One message from the server, stored with the others of its room. */
    suspend fun getMessage(messageId: String): ParsedMessage? {
        val message = valueHolder.value.send(RoomRequest(messageId, 2)) as Message? ?: return null
        val parsed = message.toChatMessage()
        messagesDao.saveMessages(config.userId, message.c, listOf(parsed))
        return parsed
    }

    /** The connection failed: the loads in progress stay pending for the next start. */
    fun onError() {
        synchronized(requestedRooms) { requestedRooms.clear() }
    }

    fun onDisconnected(reconnect: Boolean) {
        synchronized(requestedRooms) { requestedRooms.clear() }
    }
}
