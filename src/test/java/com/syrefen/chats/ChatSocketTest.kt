package com.syrefen.chats

import app.garnevan.rpc.ChatRequest
import app.garnevan.rpc.LoadHistoryRequest
import app.garnevan.rpc.ReactionRequest
import com.syrefen.api.StandInServer
import com.syrefen.chats.service.ChatSession
import app.wrappers.ValueHolder
import kotlinx.coroutines.flow.MutableStateFlow
import config.ClientParams
import garnevan.api.GarneVanApiException
import garnevan.api.websocket.WebSocketConnection
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.SocketLogger
import garnevan.data.Message
import model.LoginResult
import model.MessagesPage
import model.SubscriptionsUpdate
import okhttp3.OkHttpClient
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H6: the chat client connects over DDP to the stand-in, logs in and loads a room's history. */
@RunWith(RobolectricTestRunner::class)
class ChatSocketTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun connectsLogsInAndLoadsHistory(): Unit = runBlocking {
        val holder = ValueHolder<WebSocketConnection>(ClientParams(OkHttpClient(), keepAlive = false), SocketLogger())
        val connection = holder.value
        val connected = CompletableDeferred<String>()
        holder.connectWebSocket(object : ChatSession {
            override val state = MutableStateFlow(ChatSession.State.STARTING)
            override val loadingState = MutableStateFlow(ChatSession.LoadingState.IDLE)
            override fun onConnected(sessionId: String) { connected.complete(sessionId) }
            override fun onError(error: Throwable) { connected.completeExceptionally(error) }
            override fun onDisconnected() {}
            override val roomStatusUpdater get() = error("not used by the socket")
            override suspend fun sendMessage(recipientId: Long, text: CharSequence, clientId: String,
                attachment: com.syrefen.chats.service.ChatAttachment?) = Unit
        })
        withTimeout(10_000) { connected.await() }

        // A call before login is refused by the server and fails with its reason.
        val refused = runCatching { connection.send(LoadHistoryRequest("1001", null, 50, null)) }.exceptionOrNull()
        assertTrue(refused is GarneVanApiException)

        val key = "1".encodeUtf8().md5().hex()
        val login = withTimeout(10_000) { connection.send(ReactionRequest("1", key, 1)) } as LoginResult
        assertEquals("1", login.userId)

        val page = withTimeout(10_000) { connection.send(LoadHistoryRequest("1001", null, 2, null)) } as MessagesPage
        assertEquals(listOf("m1", "m2"), page.messages.map { it.a })
        assertEquals(listOf("1", "3"), page.messages[0].reactions[":+1:"])
        // m3 (unread, by another user) is left for the next page.
        assertEquals(1, page.unreadNotLoaded)

        // The read state: of the general room, the two messages after the last read are unread.
        val rooms = withTimeout(10_000) { connection.send(ChatRequest(1, null)) } as SubscriptionsUpdate
        assertEquals(mapOf("1001" to 2, "1002" to 1, "1003" to 1), rooms.updated.associate { it.roomId to it.unread })

        // A message sent on the socket comes back as stored by the server.
        val sent = withTimeout(10_000) { holder.sendMessage("1001", "See you at the keynote") } as Message
        assertEquals("See you at the keynote", sent.d)
        connection.webSocket?.close(1000, null)
    }
}
