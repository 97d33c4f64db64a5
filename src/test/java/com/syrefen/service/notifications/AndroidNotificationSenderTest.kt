package com.syrefen.service.notifications

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.notifications.Notification
import com.syrefen.notifications.push
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AndroidNotificationSenderTest {

    @After
    fun tearDown() {
        // Stops Koin and resets what App set for the process (Picasso, the process lifecycle).
        com.syrefen.stopApp()
    }

    /**
     * M4: a push the receiver hands to its handler is posted on the "syrefen" channel with the title
     * the handler sets; tapping it opens MainActivity with the notification in its "notification" extra.
     */
    @Test
    fun pushIsPostedAndItsTapOpensMainActivity() {
        val data = arrayOf("id" to "9", "type" to "alert", "title" to "Keynote", "message" to "Hall A")
        val posted = push(*data)

        assertEquals("syrefen", posted.channelId)
        assertEquals("Keynote", shadowOf(posted).contentTitle)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals(Notification.fromMap(mapOf(*data)), tap.getParcelableExtra<Notification>("notification"))
    }
}
