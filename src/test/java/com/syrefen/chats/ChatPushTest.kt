package com.syrefen.chats

import com.syrefen.stopApp
import android.Manifest
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.ui.chat.group.GroupChatView
import com.syrefen.find
import com.syrefen.notifications.NotificationsReceiver
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * H7: a chat push that the push host hands to the app's receiver is posted with the room, author and
 * clean text (an encrypted one with its placeholder); a tap on it opens that group chat.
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
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        startChatAsAnna(server)
        val database = GlobalContext.get().get<ChatDatabase>()
        idleUntil { database.rows("SELECT id FROM rooms WHERE id = '1001'").isNotEmpty() }
        // The event's content, as the event update writes it (a tap is handled only in an event whose content is there).
        runBlocking {
            GlobalContext.get().get<com.syrefen.events.EventApi>().saveSettings(101, "en", com.syrefen.api.common.ApiJson.json
                .decodeFromString<com.syrefen.api.content.entities.EventSettings>("""{"id": 101, "branding": {}, "settings": {}}"""))
        }
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        val receiver = Robolectric.buildService(NotificationsReceiver::class.java).create().get()
        fun receive(vararg data: Pair<String, String>) = receiver.onMessageReceived(RemoteMessage.Builder("syrefen")
            .setData(mapOf("type" to "chat", "roomId" to "1001", "title" to "General", "eventId" to "101", *data)).build())

        receive("id" to "c1", "sender" to "Omar", "message" to "Slides are up [ ](https://talks.example.com/slides)")
        idleUntil { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications.single()
        assertEquals("General: Omar", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Slides are up ", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        receive("id" to "c2", "sender" to "Omar", "message" to "secret", "encrypted" to "true", "placeholder" to "New message")
        idleUntil { manager.allNotifications.size == 2 }
        val texts = manager.allNotifications.map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        assertEquals(setOf("Slides are up ", "New message"), texts.toSet())

        // The tap hands the notification's intent to the activity, which opens the room.
        controller.newIntent(shadowOf(shown.contentIntent).savedIntent)
        idleUntil { find(activity.window.decorView, GroupChatView::class.java).firstOrNull()?.toolbarView?.title == "event-101-general" }
        assertTrue(find(activity.window.decorView, GroupChatView::class.java).single().isShown)
    }
}
