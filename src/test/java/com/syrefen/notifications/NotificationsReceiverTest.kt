package com.syrefen.notifications

import com.google.firebase.messaging.RemoteMessage
import com.syrefen.App
import com.syrefen.api.StandInServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NotificationsReceiverTest {

    companion object {
        // Set before App starts, which reads the server setting into the API environment.
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopKoin()
        // App sets the Picasso singleton once per process; each test starts App again.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    /**
     * M1: the push host hands a meeting push to the receiver, which passes it to the app's
     * notifications component and confirms it to the server; an alert is not confirmed.
     */
    @Test
    fun meetingPushIsConfirmedToTheServer() {
        val receiver = Robolectric.buildService(NotificationsReceiver::class.java).create().get()
        fun push(vararg data: Pair<String, String>) =
            receiver.onMessageReceived(RemoteMessage.Builder("syrefen").setData(mapOf(*data)).build())

        push("id" to "a1", "type" to "alert", "title" to "Hello", "eventId" to "47")
        push("id" to "m1", "type" to "meeting", "title" to "Meeting", "eventId" to "47", "meetingId" to "5")

        val confirmed = URL("http://127.0.0.1:${server.port}/notifications/confirmations").readText()
        assertEquals("""[{"eventId": 47, "profileId": 5, "id": "m1"}]""", confirmed)
    }
}
