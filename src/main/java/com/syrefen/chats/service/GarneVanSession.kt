/*
 * Runs one chat connection over a WebSocket. start marks the session STARTING, resets the sync
 * counter and opens the socket with this object as its listener. When the socket reports a
 * connection, the session logs in, publishes the returned user id and token in sessionFlow, moves
 * to STARTED and runs the downloader's sync while loadingState shows LOADING. The helpers built
 * below share the same socket holder and database DAOs, and the uploader and downloader also share
 * the state flow, so sends and syncs see one connection state. stop cancels both coroutine scopes
 * and closes the socket.
 */
package com.syrefen.chats.service

import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.Organizer
import com.syrefen.createMainScope
import com.syrefen.notifications.NotificationsComponent
import config.SessionConfig
import counters.StateCounter
import model.LoginResult
import model.RoomMember
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okio.ByteString.Companion.encodeUtf8
import garnevan.api.rest.RestApi
import garnevan.api.websocket.WebSocketConnection
import garnevan.data.UserRoles
import app.garnevan.rpc.ReactionRequest as LoginRequest
import app.garnevan.rpc.ReactionRequest
import app.garnevan.rpc.RoomRequest
import logging.SocketLogger
import config.ClientParams
import garnevan.api.rest.RestParams
import com.syrefen.chats.data.chatDao
import com.syrefen.chats.data.participantDao
import app.wrappers.ValueHolder
import java.util.Locale

/**
 * Serves as the listener the socket calls back through onConnected, onError and onDisconnected;
 * modeItem goes only to the downloader.
 */
internal class GarneVanSession(private val config: SessionConfig,
                        val database: ChatDatabase,
                        notifications: NotificationsComponent,
                        httpClient: OkHttpClient,
                        modeItem: PendingRequests) : ChatSession {

    /**
     * Holds the WebSocketConnection that every request below casts out of value.
     */
    private val client = ValueHolder<WebSocketConnection>(ClientParams(httpClient), SocketLogger())

    val scope = createMainScope()
    val roomStore = RoomStore(client, database.chatSettingsDao())
    /**
     * Goes STOPPED to STARTING in start, to STARTED after login in onConnected, and to STOPPING in
     * stop; readRoom and decline refuse to run unless it is STARTED.
     */
    override val state = MutableStateFlow(ChatSession.State.STOPPED)
    /**
     * Null until authorize succeeds; the uploader receives this flow, so it sees the user id and
     * token from the latest login.
     */
    val sessionFlow = MutableStateFlow<SessionCredentials?>(null)
    override val loadingState = MutableStateFlow(ChatSession.LoadingState.IDLE)
    /**
     * Always read and written while synchronized on itself; start and stop both reset it to 0.
     */
    private val syncLock = StateCounter()

    val messagesRepository = IconItem(
            config,
            client,
            database.chatSettingsDao(),
            database.participantDao(),
            database.participantDao(),
            notifications,
            scope
    )

    override val roomStatusUpdater = ChatRoomsStatusUpdater(config, client, database.chatSettingsDao())


    val messagesUploader = ChatMessagesUploader(
            config,
            state,
            sessionFlow,
            client,
            RestApi(RestParams(httpClient)),
            database.chatSettingsDao(),
            database.participantDao(),
            database.chatDao()
    )

    /**
     * Its sync is started on connect and again from sendMessage when a room is not yet stored.
     */
    private val synchronizer = ChatMessagesDownloader(
            config,
            state,
            client,
            database.chatSettingsDao(),
            database.participantDao(),
            database.typingDao(),
            modeItem,
            scope
    )

    /**
     * State and counter are reset before the socket opens, so a connection callback finds STARTING
     * and a zeroed counter.
     */
    fun start() {
        Logger.wtf("Chat", "Start $this")

        state.value = ChatSession.State.STARTING

        synchronized(syncLock) {
            syncLock.value = 0
        }

        client.connectWebSocket(this)
    }

    fun stop() {
        Logger.wtf("Chat", "Stop $this")

        state.value = ChatSession.State.STOPPING

        synchronized(syncLock) {
            syncLock.value = 0
        }

        // Cancels the session scope first, stopping coroutines launched by the callbacks, then the
        // connection's own scope, then closes the socket with the normal-closure code 1000.
        scope.coroutineContext.cancel()
        (client.value as WebSocketConnection).scope.coroutineContext.cancel()
        (client.value as WebSocketConnection).webSocket?.close(1000, null)
    }

    /**
     * Suspends on the socket round trip; the reply is cast to LoginResult, so any other reply type
     * throws ClassCastException and sessionFlow keeps its old value.
     */
    suspend fun authorize() {
        val attendeeId = config.attendeeId.toString()
        // Without a configured key the lowercase MD5 hex of the attendee id is used
        val key = config.key ?: attendeeId.encodeUtf8().md5().hex().lowercase(Locale.US)

        val login = (client.value as WebSocketConnection).send(LoginRequest(attendeeId, key, 1)) as LoginResult

        sessionFlow.value = SessionCredentials(login.userId, login.token)
    }

    /**
     * If authorize throws, the coroutine ends before STARTED, leaving state at STARTING and
     * loadingState untouched.
     */
    override fun onConnected(sessionId: String) {
        // The sync runs once the session is logged in.
        scope.launch(Dispatchers.IO) {
            authorize()
            state.value = ChatSession.State.STARTED
            loadingState.value = ChatSession.LoadingState.LOADING
            // The finally block returns loadingState to IDLE even when the sync throws or stop
            // cancels the scope.
            try {
                synchronizer.startSyncProcess()
            } finally {
                loadingState.value = ChatSession.LoadingState.IDLE
            }
        }
    }

    /**
     * Both error and disconnect callbacks return at once and forward to the downloader in a
     * coroutine on the IO dispatcher; a disconnect passes true.
     */
    override fun onError(error: Throwable) {
        scope.launch(Dispatchers.IO) { synchronizer.onError() }
    }

    override fun onDisconnected() {
        scope.launch(Dispatchers.IO) { synchronizer.onDisconnected(true) }
    }

    suspend fun getMessage(messageId: String) = withContext(Dispatchers.IO) { synchronizer.getMessage(messageId) }

    suspend fun updateOrganizers(roomId: String) {
        val room = (client.value as WebSocketConnection).send(RoomRequest(roomId, 3)) as Iterable<RoomMember>
        // Keeps only Moderator members whose user id parses as a Long; moderators with ids "42"
        // and "abc" yield a single Organizer(42, roomId).
        val organizers = room
                .mapNotNull {
                    if (it.roles.contains(UserRoles.Role.Moderator))
                        it.user?.id?.toLongOrNull()?.let { Organizer(it, roomId) }
                    else
                        null
                }

        // The list is stored keyed by roomId even when empty, which happens when no member
        // qualifies.
        database.readStateDao().replaceOrganizers(roomId, organizers)
    }

    /** The room's members as the chat server lists them (getUsersOfRoom). */
    @Suppress("UNCHECKED_CAST")
    suspend fun usersOfRoom(roomId: String) = withContext(Dispatchers.IO) {
        (client.value as WebSocketConnection).send(RoomRequest(roomId, 4)) as List<model.UserInfo>
    }

    suspend fun updateMessages(roomId: String) {
        withContext(Dispatchers.IO) { synchronizer.synchronize(roomId) }
    }

    /**
     * Throws ChatConnectionException before any request unless STARTED; roomId must parse as a
     * Long, otherwise toLong throws NumberFormatException after the request was already sent.
     */
    suspend fun readRoom(roomId: String) {
        withContext(Dispatchers.IO) {
            if (state.value != ChatSession.State.STARTED) {
                throw ChatConnectionException("Can't read a room when chat session is not started")
            }

            (client.value as WebSocketConnection).send(RoomRequest(roomId, 5))
            // The server answers readMessages with nothing: the room is read as of now.
            val timeStamp = System.currentTimeMillis()

            roomStore.updateState(roomId.toLong(), timeStamp, null)
        }
    }

    /**
     * The state check runs before switching threads; the server request goes first, so a failing
     * send leaves the local room status unchanged.
     */
    suspend fun decline(roomId: Long) {
        if (state.value != ChatSession.State.STARTED) {
            throw ChatConnectionException("Can't change a room status when chat session is not started")
        }

        (client.value as WebSocketConnection).send(RoomRequest(roomId.toString(), 0))

        roomStatusUpdater.decline(roomId)
    }

    suspend fun sendGroupMessage(roomId: String, text: CharSequence, clientId: String, reply: String?, attachment: ChatAttachment? = null) {
        messagesUploader.sendGroupMessage(roomId, text, clientId, reply, attachment)
    }

    suspend fun sendDirectMessage(recipientId: Long, text: CharSequence, clientId: String, reply: String?) {
        messagesUploader.sendDirectMessage(recipientId, text, clientId, reply)
    }

    /**
     * Uses the room id the uploader returns to check whether the current user already has settings
     * for that room.
     */
    override suspend fun sendMessage(recipientId: Long, text: CharSequence, clientId: String, attachment: ChatAttachment?) {
        val roomId = messagesUploader.sendDirectMessage(recipientId, text, clientId, null, attachment)
        // A first message opens the room on the server: the rooms' sync brings it here, where the chat shows it.
        if (!database.chatSettingsDao().contains(roomId, config.userId)) {
            withContext(Dispatchers.IO) { synchronizer.startSyncProcess() }
        }
    }

    suspend fun deleteMessage(messageId: String) {
        withContext(Dispatchers.IO) { messagesUploader.deleteMessage(messageId) }
    }

    suspend fun addReaction(messageId: String, reaction: String) {
        withContext(Dispatchers.IO) {
            (client.value as WebSocketConnection).send(ReactionRequest(messageId, reaction, ReactionRequest.Status.Add))
        }
    }

    suspend fun removeReaction(messageId: String, reaction: String) {
        withContext(Dispatchers.IO) {
            (client.value as WebSocketConnection).send(ReactionRequest(messageId, reaction, ReactionRequest.Status.Remove))
        }
    }

    /**
     * Appears in the start and stop log lines, identifying the session by attendee and event id.
     */
    override fun toString(): String {
        return "ChatSession[server=https://chat-api.vendor.example,attendeeId=${config.attendeeId},eventId=${config.eventId}]"
    }
}
