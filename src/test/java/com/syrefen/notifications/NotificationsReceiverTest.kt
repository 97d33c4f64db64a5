package com.syrefen.notifications

import com.syrefen.App
import com.syrefen.api.StandInServer
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import com.syrefen.stopApp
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
    fun tearDown() = stopApp()

    /**
     * M1: the push host hands a meeting push to the receiver, which passes it to the app's
     * notifications component (its handler posts it) and confirms it to the server for the profile
     * it was sent to, as a handled chat push; an alert is posted but not confirmed.
     */
    @Test
    fun meetingPushIsConfirmedToTheServer() {
        receive("id" to "a1", "type" to "alert", "title" to "Hello", "eventId" to "101", "profileId" to "1")
        receive("id" to "m1", "type" to "meeting", "title" to "Meeting", "eventId" to "101", "profileId" to "1")
        receive("id" to "c1", "type" to "chat", "roomId" to "1002", "title" to "Omar", "eventId" to "101", "profileId" to "1", "handled" to "true")

        assertEquals(setOf("Hello", "Meeting", "Omar: Omar"), posted().map { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString() }.toSet())
        val confirmed = URL("http://127.0.0.1:${server.port}/notifications/confirmations").readText()
        assertEquals("""[{"eventId": 101, "profileId": 1, "id": "m1"}, {"eventId": 101, "profileId": 1, "id": "c1"}]""", confirmed)
    }
}
