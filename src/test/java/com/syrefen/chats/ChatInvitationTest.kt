package com.syrefen.chats

import com.syrefen.stopApp
import androidx.room.util.performSuspending
import android.view.View
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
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

/** H5: a direct-chat invitation is declined from the bar on the inviter's chat tab; the chat server keeps it. */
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
    fun declinesTheInvitationFromItsBar() {
        val activity = startAttendeeChats(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        fun status() = database.rows("SELECT invitationStatus FROM rooms WHERE id = '1003'")
            .map { ChatInvitationStatus.entries[it.toInt()] }
        // Lena (attendee 3) invited Anna to a direct chat: her chat tab asks for an answer.
        val bar = chatTab(activity, 3).binding.invitationView
        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(listOf(ChatInvitationStatus.PENDING), status())

        bar.findViewById<View>(2131363113)!!.performClick()
        idleUntil { status() == listOf(ChatInvitationStatus.DECLINED) }
        assertEquals(listOf(ChatInvitationStatus.DECLINED), status())

        // The server kept it: a new session syncs the room as declined.
        runBlocking { performSuspending(database, false, true) { it.prepare("UPDATE rooms SET invitationStatus = 0").use { s -> s.step() } } }
        (GlobalContext.get().get<ChatRoomsService>() as ChatSessionManager).start()
        idleUntil { status() != listOf(ChatInvitationStatus.WAITING) }
        assertEquals(listOf(ChatInvitationStatus.DECLINED), status())
    }
}
