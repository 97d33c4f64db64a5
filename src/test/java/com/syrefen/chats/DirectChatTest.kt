package com.syrefen.chats

import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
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

/** H3: the first message to an attendee opens a direct chat with them, which waits for their answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DirectChatTest {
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
    fun firstMessageOpensADirectChat() {
        val chats = startChatAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM messages WHERE roomId = '1003'").isNotEmpty() }

        // Mia (attendee 4) has no chat with Anna yet.
        runBlocking { chats.session("")!!.sendDirectMessage(4, "Hello Mia, see you at the booth?", "d1", null) }
        val roomId = database.rows("SELECT roomId FROM messages WHERE id = 'd1'").single()
        assertEquals(listOf("1|Hello Mia, see you at the booth?"), database.rows("SELECT attendeeId, message FROM messages WHERE id = 'd1'"))

        // The next sync brings the new room: direct, waiting for Mia.
        chats.start()
        idleUntil { runBlocking { database.chatSettingsDao().getRooms(1) }.any { it.roomId == roomId } }
        val room = runBlocking { database.chatSettingsDao().getRooms(1) }.single { it.roomId == roomId }
        assertEquals(ChatRoom.Type.DIRECT to ChatInvitationStatus.WAITING, room.type to room.invitationStatus)
        // A second message goes to the same room.
        runBlocking { chats.session(roomId)!!.sendDirectMessage(4, "I'll be there at 3", "d2", null) }
        assertEquals(listOf(roomId), database.rows("SELECT roomId FROM messages WHERE id = 'd2'"))
    }
}
