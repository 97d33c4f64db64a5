package com.syrefen.chats

import com.syrefen.stopApp
import android.Manifest
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.chats.service.ChatNotificationListener
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationPresenter
import com.syrefen.notifications.NotificationsComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** H7: a chat push reaches the chat handler and is posted with the room, author and clean text. */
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
    fun chatPushIsShownWithoutPreviewLinksAndEncryptedOnesShowThePlaceholder() {
        loadKoinModules(chatsModule)
        val koin = GlobalContext.get()
        val presenter = koin.get<NotificationsComponent>() as NotificationPresenter
        // Registered as AppComponent registers the handlers at start.
        presenter.handlersByType += Notification.Chat::class to koin.get<ChatNotificationListener>()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val manager = shadowOf(context.getSystemService(NotificationManager::class.java))
        fun receive(vararg data: Pair<String, String>) = runBlocking {
            presenter.onNotificationReceived(context, Notification.fromMap(mapOf("type" to "chat", "roomId" to "1001", "title" to "General", *data))!!)
        }

        receive("id" to "c1", "sender" to "Anna", "message" to "Slides are up [ ](https://talks.example.com/slides)")
        val shown = manager.allNotifications.single()
        assertEquals("General: Anna", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())
        assertEquals("Slides are up ", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        receive("id" to "c2", "sender" to "Anna", "message" to "secret", "encrypted" to "true", "placeholder" to "New message")
        val texts = manager.allNotifications.map { it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() }
        assertEquals(setOf("Slides are up ", "New message"), texts.toSet())
    }
}
