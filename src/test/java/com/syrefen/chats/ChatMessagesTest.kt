package com.syrefen.chats

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.chats.ui.chats.ChatsScreenKey
import com.syrefen.chats.ui.chats.ContactListView
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H4: a group chat opened from the chats list shows the room's thread; a like, a reply and a sent text reach the chat server. */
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
    fun theThreadShowsTheRoomAndSendsLikesAndReplies() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startChatAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM rooms WHERE id = '1001'").isNotEmpty() }
        Flow.get(activity).set(ChatsScreenKey(101))
        idleUntil { "event-101-general" in texts(activity.window.decorView) }
        val list = find(find(activity.window.decorView, ContactListView::class.java).single(), RecyclerView::class.java).single()
        (0 until list.childCount).map { list.getChildAt(it) }.first { "event-101-general" in texts(it) }.performClick()

        // The room's messages, with their authors.
        idleUntil { find(activity.window.decorView, ChatMessagesView::class.java).any { "Where is Room B?" in texts(it) } }
        val thread = find(activity.window.decorView, ChatMessagesView::class.java).single()
        val shown = texts(thread)
        assertTrue(shown.toString(), shown.containsAll(listOf("Welcome to Tech Forum 2026!", "Where is Room B?", "Omar Haddad", "Lena Berg")))

        // Like Lena's question, then answer it.
        val question = (0 until thread.recyclerView.childCount).map { thread.recyclerView.getChildAt(it) }.first { "Where is Room B?" in texts(it) }
        question.findViewById<TextView>(R.id.chat_message_like)!!.performClick()
        idleUntil { "\":+1:\": [\"1\"]" in serverMessages() }
        question.findViewById<TextView>(R.id.chat_message_reply_button)!!.performClick()
        idleUntil { "Where is Room B?" in texts(thread) - texts(question).toSet() }
        thread.text.setText("Next to the lifts")
        thread.findViewById<android.view.View>(R.id.send_button)!!.performClick()
        idleUntil { "Next to the lifts" in serverMessages() }
        assertTrue(serverMessages(), Regex("\"msg\": \"\\[ \\]\\([^)]*msg=m2\\)Next to the lifts\"").containsMatchIn(serverMessages()))
        // The sent message comes back as the server stored it.
        idleUntil { "Next to the lifts" in texts(thread) }
        assertTrue(texts(thread).toString(), "Next to the lifts" in texts(thread))
    }
}
