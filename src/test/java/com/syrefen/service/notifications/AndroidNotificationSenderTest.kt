package com.syrefen.service.notifications

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.notifications.Notification
import com.syrefen.notifications.push
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AndroidNotificationSenderTest {

    @After
    fun tearDown() {
        stopKoin()
        // App sets the Picasso singleton once per process; each test starts App again.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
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
