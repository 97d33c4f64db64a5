package com.syrefen.chats

import com.syrefen.stopApp
import androidx.core.app.NotificationCompat
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.chats.ui.chat.group.GroupChatView
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.texts
import com.syrefen.find
import com.syrefen.notifications.posted
import com.syrefen.notifications.push
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * H7: with event 101 opened as Anna from the start, a chat push that the push host hands to the app's receiver is posted with the room, author and
 * clean text (an encrypted one with its placeholder); a tap on it opens that group chat, or that direct chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ChatPushTest {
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
    fun chatPushIsShownAndItsTapOpensTheChat() {
        // Event 101 opened as Anna from the app's start: her chat runs.
        val controller = openEvent101FromStart(server)
        val activity = controller.get()
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM rooms WHERE id IN ('1001', '1002')").size == 2 }
        fun chatPush(vararg data: Pair<String, String>) = push("type" to "chat", "roomId" to "1001", "title" to "General", "eventId" to "101", *data)

        val shown = chatPush("id" to "c1", "sender" to "Omar", "message" to "Slides are up [ ](https://talks.example.com/slides)")
        assertEquals("General: Omar", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Slides are up ", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        chatPush("id" to "c2", "sender" to "Omar", "message" to "secret", "encrypted" to "true", "placeholder" to "New message")
        val texts = posted().map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        assertEquals(setOf("Slides are up ", "New message"), texts.toSet())

        // The tap hands the notification's intent to the activity, which opens the room.
        controller.newIntent(shadowOf(shown.contentIntent).savedIntent)
        idleUntil { find(activity.window.decorView, GroupChatView::class.java).firstOrNull()?.toolbarView?.title == "event-101-general" }
        assertTrue(find(activity.window.decorView, GroupChatView::class.java).single().isShown)

        // A direct chat's push opens the Chat tab of the room's other member: Omar's, with room 1002's thread.
        val direct = chatPush("id" to "c3", "roomId" to "1002", "roomType" to "direct", "title" to "Omar Haddad", "sender" to "Omar", "message" to "Hi")
        controller.newIntent(shadowOf(direct.contentIntent).savedIntent)
        val details = { find(activity.window.decorView, AttendeeDetailsView::class.java).lastOrNull() }
        val thread = { details()?.let { find(it, ChatMessagesView::class.java).singleOrNull() } }
        idleUntil { thread()?.let { "Shall we meet after the keynote?" in texts(it) } == true }
        assertEquals(AttendeeTabType.CHAT, details()!!.currentTab)
        assertTrue(texts(thread()!!).toString(), "Shall we meet after the keynote?" in texts(thread()!!))
    }
}
