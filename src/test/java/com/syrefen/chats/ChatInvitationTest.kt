package com.syrefen.chats

import com.syrefen.stopApp
import androidx.room.util.performSuspending
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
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

/** H5: a direct-chat invitation is accepted, then declined, on the chat server; the room follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatInvitationTest {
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
    fun acceptsAndDeclinesTheInvitation() {
        val chats = startChatAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        fun status() = database.rows("SELECT invitationStatus FROM rooms WHERE id = '1003'")
            .map { ChatInvitationStatus.entries[it.toInt()] }
        // Lena (attendee 3) invited Anna to a direct chat.
        idleUntil { database.rows("SELECT id FROM messages WHERE roomId = '1003'").isNotEmpty() }
        assertEquals(listOf(ChatInvitationStatus.PENDING), status())

        runBlocking { chats.accept(1003, 3) }
        assertEquals(listOf(ChatInvitationStatus.ACCEPTED), status())
        runBlocking { chats.decline(1003, 3) }
        assertEquals(listOf(ChatInvitationStatus.DECLINED), status())

        // The server kept it: a new session syncs the room as declined.
        runBlocking { performSuspending(database, false, true) { it.prepare("UPDATE rooms SET invitationStatus = 0").use { s -> s.step() } } }
        chats.start()
        idleUntil { status() != listOf(ChatInvitationStatus.WAITING) }
        assertEquals(listOf(ChatInvitationStatus.DECLINED), status())
    }
}
