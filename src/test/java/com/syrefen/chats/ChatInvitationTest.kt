package com.syrefen.chats

import com.syrefen.stopApp
import android.view.View
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.ChatInvitationStatus
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** H5: a direct-chat invitation is declined from the bar on the inviter's chat tab (from the menu's Attendees); the chat server keeps it. */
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
        val activity = openEvent101AsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        fun status() = database.rows("SELECT invitationStatus FROM rooms WHERE id = '1003'")
            .map { ChatInvitationStatus.entries[it.toInt()] }
        // Lena (attendee 3) invited Anna to a direct chat: her chat tab asks for an answer.
        val bar = attendeeChatTab(activity, "Lena Berg").binding.invitationView
        idleUntil { bar.visibility == View.VISIBLE }
        assertEquals(listOf(ChatInvitationStatus.PENDING), status())

        bar.findViewById<View>(2131363113)!!.performClick()
        idleUntil { status() == listOf(ChatInvitationStatus.DECLINED) }
        assertEquals(listOf(ChatInvitationStatus.DECLINED), status())
        // The chat server keeps Anna's answer.
        val room = java.net.URL("http://127.0.0.1:${server.port}/chat/rooms/1003/subscriptions/1").readText()
        assertEquals(room, "declined", org.json.JSONObject(room).getString("status"))
    }
}
