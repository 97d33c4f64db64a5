package app.wrappers

import app.api.ApiEnvironment
import app.garnevan.rpc.MessageRequest
import com.syrefen.chats.service.ChatSession
import config.ClientParams
import garnevan.api.websocket.WebSocketConfig
import garnevan.api.websocket.WebSocketConnection
import logging.SocketLogger
import okhttp3.Request
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Holds the chat's WebSocketConnection for a session (the socket part of the shrunk ValueHolder5):
 * opens the socket to the chat server and sends messages on it.
 */
class ValueHolder<T>(val value: T) {

    @Suppress("UNCHECKED_CAST")
    constructor(params: ClientParams, options: SocketLogger) :
        this(WebSocketConnection(params, WebSocketConfig(params.client), options) as T)

    fun connectWebSocket(session: ChatSession) {
        val connection = value as WebSocketConnection
        @Suppress("UNCHECKED_CAST")
        val listeners = connection.listeners.value as ConcurrentLinkedQueue<ChatSession>
        // Checking before adding keeps a repeated call from registering the same session twice in
        // the listener queue.
        if (!listeners.contains(session)) {
            listeners.add(session)
        }
        // The chat host is a placeholder that the syrefen.server setting points at this machine.
        val url = ApiEnvironment.resolve("https://chat-api.example").trimEnd('/') + "/websocket"
        val request = Request.Builder().url(url).build()
        connection.webSocket?.close(1000, null)
        connection.webSocket = connection.config.client.newWebSocket(request, connection)
    }

    suspend fun sendMessage(roomId: String, message: String): Any? {
        // Each message gets a new random id, so two identical sends are never deduplicated.
        val messageId = UUID.randomUUID().toString()
        return (value as WebSocketConnection).send(MessageRequest(messageId, roomId, message))
    }
}
