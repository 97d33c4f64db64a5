package com.syrefen.chats

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatMessage
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H4: in a room, the user's reply is sent and kept as the server stored it; a like and a delete reach the server and come back with the room's sync. */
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

    @Test
    fun sendsLikesAndDeletesMessages() {
        val chats = startChatAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM messages WHERE roomId = '1003'").isNotEmpty() }
        val session = chats.session("1001")!!
        fun message(id: String) = database.rows("SELECT type, status, attendeeId, message FROM messages WHERE id = '$id'")

        // A reply to m2: sent under the client's id, kept as the server's copy (the quote link is not shown).
        runBlocking { session.sendGroupMessage("1001", "On the second floor", "c1", "m2") }
        assertEquals(listOf("${ChatMessage.Type.UNSPECIFIED.ordinal}|${ChatMessage.Status.SYNCED.ordinal}|1|On the second floor"), message("c1"))

        runBlocking {
            session.addReaction("m2", ":tada:")
            session.updateMessages("1001")
        }
        assertEquals(listOf("m2|:tada:|1"), database.rows("SELECT messageId, reaction, attendeeId FROM reactions WHERE messageId = 'm2'"))

        // Deleted here at once; the server keeps it as removed, which the next sync brings.
        runBlocking { session.deleteMessage("c1") }
        assertEquals(emptyList<String>(), message("c1"))
        runBlocking { session.updateMessages("1001") }
        assertEquals(listOf("${ChatMessage.Type.MESSAGE_REMOVED.ordinal}|${ChatMessage.Status.SYNCED.ordinal}|1|"), message("c1"))
    }
}
