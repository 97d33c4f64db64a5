package com.syrefen.chats

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.ui.chat.messages.ChatMessagesModel
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * H4 (the thread's model; its screen ChatMessagesView is still out): the room's messages with their
 * authors and likes; a like, a reply, a text and its delete reach the chat server and come back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatMessagesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun serverMessages() = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/messages").readText()

    @Test
    fun theThreadShowsTheRoomAndSendsLikesRepliesAndDeletes() {
        startChatAsAnna(server)
        val model = ChatMessagesModel(RuntimeEnvironment.getApplication(), 101, "1001")
        fun messages() = runBlocking { model.messages().first() }
        idleUntil { messages().isNotEmpty() }
        runBlocking { model.updateMessages() }
        assertEquals(listOf("Second floor, Lena Berg" to "Omar Haddad", "Where is Room B?" to "Lena Berg",
            "Welcome to Tech Forum 2026!" to "Omar Haddad"), messages().map { it.message to it.author })
        assertEquals(2, messages().last().likes)

        // Like Lena's question, then answer it: the reply quotes it by a link, which the thread shows without.
        runBlocking { model.likeMessage("m2") }
        assertTrue(serverMessages(), "\":+1:\": [\"1\"]" in serverMessages())
        assertTrue(messages().single { it.id == "m2" }.liked)
        runBlocking { model.sendMessage("Next to the lifts", "m2") }
        assertTrue(serverMessages(), Regex("\"msg\": \"\\[ \\]\\([^)]*msg=m2\\)Next to the lifts\"").containsMatchIn(serverMessages()))
        val reply = messages().first()
        assertEquals(listOf("Next to the lifts", "Anna Berg", "m2", "Where is Room B?"), listOf(reply.message, reply.author, reply.quotedId, reply.quotedText))

        // Deleted here at once; the server keeps it as removed.
        runBlocking { model.deleteMessage(reply.id) }
        assertTrue(messages().none { it.id == reply.id })
        assertTrue(serverMessages(), "\"t\": \"rm\"" in serverMessages())
    }
}
