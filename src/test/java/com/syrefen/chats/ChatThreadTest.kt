package com.syrefen.chats

import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.chats.ui.chat.group.GroupChatKey
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * H4: the group chat opens on its thread with the room's messages; a typed text is sent from the
 * input, a like and a reply from a message's row, and all reach the chat server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatThreadTest {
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
    fun theThreadShowsTheRoomAndSendsTextsLikesAndReplies() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        startChatAsAnna(server)
        Flow.get(activity).set(GroupChatKey("1001", "General", 101, false))
        idleUntil { "Where is Room B?" in texts(activity.window.decorView) }
        val thread = find(activity.window.decorView, ChatMessagesView::class.java).single()
        assertTrue(texts(thread).toString(), texts(thread).containsAll(listOf("Welcome to Tech Forum 2026!", "Omar Haddad", "Lena Berg")))
        val list = thread.binding.recyclerView
        fun row(text: String): View = (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

        // Typing enables the send button; sending shows the text and the server has it.
        val input = thread.binding.text
        input.setText("See you all at the keynote")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { input.text.isNullOrEmpty() && "See you all at the keynote" in texts(list) }
        assertTrue(serverMessages(), "\"msg\": \"See you all at the keynote\"" in serverMessages())

        // A like on Lena's question; a reply to it quotes it by a link.
        row("Where is Room B?").findViewById<View>(R.id.chat_message_like)!!.performClick()
        idleUntil { "\":+1:\": [\"1\"]" in serverMessages() }
        assertTrue(serverMessages(), "\":+1:\": [\"1\"]" in serverMessages())
        row("Where is Room B?").findViewById<View>(R.id.chat_message_reply_button)!!.performClick()
        idleUntil { thread.attachmentBinding.attachmentsGroup.visibility == View.VISIBLE }
        input.setText("Next to the lifts")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { input.text.isNullOrEmpty() && "Next to the lifts" in texts(list) }
        assertTrue(serverMessages(), Regex("\"msg\": \"\\[ \\]\\([^)]*msg=m2\\)Next to the lifts\"").containsMatchIn(serverMessages()))
    }
}
