package com.syrefen.chats

import com.syrefen.stopApp
import androidx.room.util.performSuspending
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatRoom
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.chats.ui.chat.messages.adapter.ChatMessageLayoutView
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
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
 * H6: the chat that the app starts follows the signed-in profile of the event opened from the start, logs in over DDP and syncs
 * rooms, history and read state; an open room marks its organisers (the room's roles) and shows another member's new message as it comes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatSessionTest {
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
    fun signedInProfileSyncsRoomsHistoryAndReadState() {
        // Signing in to event 101 from the app's start starts Anna's chat.
        val activity = openEvent101AsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM messages WHERE roomId = '1002'").isNotEmpty() }
        val rooms = runBlocking { database.chatSettingsDao().getRooms(1) }.associateBy { it.roomId }
        assertEquals(ChatRoom.Type.GROUP to 2, rooms.getValue("1001").let { it.type to it.unread })
        assertEquals(ChatRoom.Type.DIRECT to 1, rooms.getValue("1002").let { it.type to it.unread })
        // The history, with the mention of Lena written out in the text and the reactions by user.
        assertEquals(listOf("m1|2|Welcome to Tech Forum 2026!", "m2|3|Where is Room B?", "m3|2|Second floor, Lena Berg"),
            database.rows("SELECT id, attendeeId, message FROM messages WHERE roomId = '1001' ORDER BY createdDate"))
        assertEquals(listOf("m3|3|Lena Berg|14|23"),
            database.rows("SELECT messageId, attendeeId, attendeeName, startPosition, endPosition FROM mentions"))
        assertEquals(listOf("m1|:+1:|1", "m1|:+1:|3"),
            database.rows("SELECT messageId, reaction, attendeeId FROM reactions ORDER BY attendeeId"))

        // Opening the room from the menu's Chats reads it: its unread count clears here and on the chat server.
        openFromMenu(activity, "Chats")
        idleUntil { find(activity.window.decorView, ContactListView::class.java).any { "event-101-general" in texts(it) } }
        val thread = openChat(activity, "event-101-general")
        idleUntil { database.rows("SELECT unread FROM rooms WHERE id = '1001'") == listOf("0") }
        assertEquals(0, runBlocking { database.chatSettingsDao().getRooms(1) }.first { it.roomId == "1001" }.unread)
        val room = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1001/subscriptions/1").readText()
        assertEquals(room, 0, org.json.JSONObject(room).getInt("unread"))

        // The room's roles: Omar is its moderator, so his messages are marked as the organiser's, Lena's not.
        fun marked(text: String) = find(thread.binding.recyclerView, ChatMessageLayoutView::class.java).firstOrNull { text in texts(it) }?.let { "Organizer" in texts(it) }
        idleUntil { marked("Welcome to Tech Forum 2026!") == true }
        assertEquals(listOf(true, false), listOf(marked("Welcome to Tech Forum 2026!"), marked("Where is Room B?")))

        // Omar writes from a chat client of his own: the open thread shows it as it comes, and it is stored.
        writeAs(server, "2", "1001", "Coffee is served in the hall")
        idleUntil { "Coffee is served in the hall" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Coffee is served in the hall" in texts(thread.binding.recyclerView))
        assertEquals(listOf("2"), database.rows("SELECT attendeeId FROM messages WHERE message = 'Coffee is served in the hall'"))
    }
}

/** Rows of [sql], each as its columns joined by "|". */
internal fun ChatDatabase.rows(sql: String): List<String> = runBlocking {
    performSuspending(this@rows, true, false) { connection ->
        val statement = connection.prepare(sql)
        try {
            val rows = ArrayList<String>()
            while (statement.step()) rows.add((0 until statement.getColumnCount()).joinToString("|") { statement.getText(it) })
            rows
        } finally {
            statement.close()
        }
    }
}
