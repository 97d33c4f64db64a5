package com.syrefen.notifications

import com.azure.notifications.NotificationRegistrar
import com.google.firebase.FirebaseApp
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PushHandlerScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /**
     * M2: the app's start starts the push handler; with Anna signed in to event 101 from the start,
     * the token the push host hands to the receiver is registered with the hub under the app's
     * package, platform and language tags and Anna's user tag; a new token is registered again.
     */
    @Test
    fun tokenIsRegisteredWithTheHubByTags() {
        val app = RuntimeEnvironment.getApplication()
        // The push host's part: its init provider starts Firebase from the app's settings (res), as
        // on a device before the app; Robolectric installs no providers.
        FirebaseApp.initializeApp(app)
        openEvent101FromStart(server)
        val receiver = Robolectric.buildService(NotificationsReceiver::class.java).create().get()
        receiver.onNewToken("token-1")

        val registration = { NotificationRegistrar.registrations[app.packageName] }
        idleUntil { registration()?.let { it.token == "token-1" && "u-1" in it.tags } == true }
        assertEquals("token-1", registration()!!.token)
        assertEquals(setOf(app.packageName, "platform-android", "language-en", "u-1"), registration()!!.tags.toSet())

        receiver.onNewToken("token-2")
        idleUntil { registration()?.token == "token-2" }
        assertEquals("token-2", registration()!!.token)
    }
}
