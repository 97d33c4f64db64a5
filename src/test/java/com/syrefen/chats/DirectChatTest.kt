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
import org.junit.Assert.assertTrue
import android.view.ViewGroup
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.chats.ui.chat.direct.createDirectChatView
import com.syrefen.texts
import org.robolectric.Robolectric
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * H3: the direct chat with an attendee shows the room the user shares with them and sends to it; the
 * first message to an attendee opens a direct chat with them, which waits for their answer.
 */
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

    @Test
    fun theDirectChatShowsTheSharedRoomAndSendsToIt() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startChatAsAnna(server)
        // The chat tab of Omar's (attendee 2) screen: Anna and Omar share room 1002.
        val thread = createDirectChatView(activity, 101, 2)
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(thread)
        idleUntil { "Shall we meet after the keynote?" in texts(thread) }
        assertTrue(texts(thread).toString(), "Shall we meet after the keynote?" in texts(thread))

        thread.binding.text.setText("Yes, at the coffee corner")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "Yes, at the coffee corner" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Yes, at the coffee corner" in texts(thread.binding.recyclerView))
        val messages = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1002/messages").readText()
        assertTrue(messages, "\"msg\": \"Yes, at the coffee corner\"" in messages)

        // Mia's (attendee 4) chat has no room yet: the first message opens it, and the chat shows it.
        val mia = createDirectChatView(activity, 101, 4)
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(mia)
        mia.binding.text.setText("Hello Mia, see you at the booth?")
        idleUntil { mia.binding.sendButton.isEnabled }
        mia.binding.sendButton.performClick()
        idleUntil { "Hello Mia, see you at the booth?" in texts(mia.binding.recyclerView) }
        assertTrue(texts(mia.binding.recyclerView).toString(), "Hello Mia, see you at the booth?" in texts(mia.binding.recyclerView))
    }

    @Test
    fun theDirectChatsInvitationIsAcceptedFromItsBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startChatAsAnna(server)
        // Lena (attendee 3) invited Anna: her chat tab asks for an answer.
        val thread = createDirectChatView(activity, 101, 3)
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(thread)
        val bar = thread.binding.invitationView
        idleUntil { bar.visibility == android.view.View.VISIBLE }
        bar.findViewById<android.view.View>(2131361832)!!.performClick()
        idleUntil { bar.visibility == android.view.View.GONE }
        val database = GlobalContext.get().get<ChatDatabase>()
        assertEquals(listOf(ChatInvitationStatus.ACCEPTED.ordinal.toString()), database.rows("SELECT invitationStatus FROM rooms WHERE id = '1003'"))
    }
}
