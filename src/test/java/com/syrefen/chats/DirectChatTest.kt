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
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.attendees.AttendeeTabType
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import com.syrefen.find
import com.syrefen.service.update.UpdateTask
import flow.Flow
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

    private fun start() = startAttendeeChats(server)

    @Test
    fun theDirectChatShowsTheSharedRoomAndSendsToIt() {
        val activity = start()
        // Omar's (attendee 2) chat tab: Anna and Omar share room 1002.
        val thread = chatTab(activity, 2)
        idleUntil { "Shall we meet after the keynote?" in texts(thread) }
        assertTrue(texts(thread).toString(), "Shall we meet after the keynote?" in texts(thread))

        thread.binding.text.setText("Yes, at the coffee corner")
        idleUntil { thread.binding.sendButton.isEnabled }
        thread.binding.sendButton.performClick()
        idleUntil { "Yes, at the coffee corner" in texts(thread.binding.recyclerView) }
        assertTrue(texts(thread).toString(), "Yes, at the coffee corner" in texts(thread.binding.recyclerView))
        val messages = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1002/messages").readText()
        assertTrue(messages, "\"msg\": \"Yes, at the coffee corner\"" in messages)
    }

    @Test
    fun theDirectChatsInvitationIsAcceptedFromItsBar() {
        val activity = start()
        // Lena (attendee 3) invited Anna: her chat tab asks for an answer.
        val bar = chatTab(activity, 3).binding.invitationView
        idleUntil { bar.visibility == android.view.View.VISIBLE }
        bar.findViewById<android.view.View>(2131361832)!!.performClick()
        idleUntil { bar.visibility == android.view.View.GONE }
        val database = GlobalContext.get().get<ChatDatabase>()
        assertEquals(listOf(ChatInvitationStatus.ACCEPTED.ordinal.toString()), database.rows("SELECT invitationStatus FROM rooms WHERE id = '1003'"))
    }
}

/** The thread on the Chat tab of [attendeeId]'s screen, opened by its key as the chats list and the attendees' search open it. */
internal fun chatTab(activity: MainActivity, attendeeId: Long): ChatMessagesView {
    val key = AttendeeKey(101, attendeeId, AttendeeTabType.CHAT)
    Flow.get(activity).set(key)
    // The newest attendee screen (the one before it may still be leaving).
    val screen = { find(activity.window.decorView, AttendeeDetailsView::class.java).lastOrNull() }
    idleUntil { Flow.get(activity).history.top<Any>() === key && screen()?.let { runCatching { it.currentTab }.getOrNull() } == AttendeeTabType.CHAT &&
        find(screen()!!, ChatMessagesView::class.java).size == 1 }
    return find(screen()!!, ChatMessagesView::class.java).single()
}

/** Signed in as Anna, with the event's content and attendees as the event update keeps them. */
internal fun startAttendeeChats(server: StandInServer): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    startChatAsAnna(server)
    runBlocking { GlobalContext.get().get<UpdateTask>().updateEventAndWait(101, "en") }
    return activity
}
