package com.syrefen.chats

import android.view.View
import com.syrefen.stopApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.data.ChatRoom
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.textViews
import flow.Flow
import com.syrefen.texts
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * H3: the Chat tab of an attendee's screen (from the menu's Attendees) shows the room the user shares
 * with them and sends to it; the first message to an attendee with no room yet creates a direct chat
 * with them on the chat server, which waits for their answer, their reply shows in it, and the chats list names it for them. H5: an invitation is
 * accepted from its bar, and the room loads again.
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

    private fun serverMessages(room: String) = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/$room/messages").readText()

    @Test
    fun firstMessageOpensADirectChat() {
        val activity = openEvent101AsAnna(server)
        // Ida Alm (attendee 200) has no chat with Anna yet.
        val thread = attendeeChatTab(activity, "Ida Alm")
        thread.binding.text.setText("Hello Ida, see you at the booth?")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "Hello Ida, see you at the booth?" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Hello Ida, see you at the booth?" in texts(thread.binding.recyclerView))

        // The chat server made the room (the next after 1001-1003) and keeps the message; the app keeps it as direct, waiting for Ida.
        assertTrue(serverMessages("1004"), "\"msg\": \"Hello Ida, see you at the booth?\"" in serverMessages("1004"))
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { runBlocking { database.chatSettingsDao().getRooms(1) }.any { it.roomId == "1004" } }
        val room = runBlocking { database.chatSettingsDao().getRooms(1) }.single { it.roomId == "1004" }
        assertEquals(ChatRoom.Type.DIRECT to ChatInvitationStatus.WAITING, room.type to room.invitationStatus)

        // Ida answers from her own chat login: her reply shows in the open thread.
        writeAs(server, "200", "1004", "Yes, at noon")
        idleUntil { "Yes, at noon" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Yes, at noon" in texts(thread.binding.recyclerView))

        // Back on the event's menu (from Ida's screen and the attendees), its Chats lists the new room under Ida's name.
        val flow = Flow.get(activity)
        repeat(2) {
            val top = flow.history.top<Any>()
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { flow.history.top<Any>() !== top }
        }
        idleUntil { flow.history.top<Any>() is MenuScreen && "Chats" in texts(activity.window.decorView) }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == "Chats" }
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
        idleUntil { find(activity.window.decorView, ContactListView::class.java).any { "Hello Ida, see you at the booth?" in texts(it) } }
        val row = texts(find(activity.window.decorView, ContactListView::class.java).single())
        assertTrue(row.toString(), "Ida Alm" in row && "200" !in row)
    }

    @Test
    fun theDirectChatShowsTheSharedRoomAndSendsToIt() {
        val activity = openEvent101AsAnna(server)
        // Omar's (attendee 2) chat tab: Anna and Omar share room 1002.
        val thread = attendeeChatTab(activity, "Omar Haddad")
        idleUntil { "Shall we meet after the keynote?" in texts(thread) }
        assertTrue(texts(thread).toString(), "Shall we meet after the keynote?" in texts(thread))

        thread.binding.text.setText("Yes, at the coffee corner")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "Yes, at the coffee corner" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Yes, at the coffee corner" in texts(thread.binding.recyclerView))
        assertTrue(serverMessages("1002"), "\"msg\": \"Yes, at the coffee corner\"" in serverMessages("1002"))
    }

    @Test
    fun theDirectChatsInvitationIsAcceptedFromItsBar() {
        val activity = openEvent101AsAnna(server)
        // Lena (attendee 3) invited Anna: her chat tab asks for an answer.
        val thread = attendeeChatTab(activity, "Lena Berg")
        val bar = thread.binding.invitationView
        idleUntil { bar.visibility == View.VISIBLE }
        bar.findViewById<View>(2131361832)!!.performClick()
        // The bar goes; the room loads again under a progress, which goes once it has loaded.
        idleUntil { bar.visibility == View.GONE && thread.binding.progress.visibility == View.GONE }
        assertEquals(View.GONE to View.GONE, bar.visibility to thread.binding.progress.visibility)
        // The chat server keeps Anna's answer.
        val room = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1003/subscriptions/1").readText()
        assertEquals(room, "accepted", org.json.JSONObject(room).getString("status"))
    }
}
