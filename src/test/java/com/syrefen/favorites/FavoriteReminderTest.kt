package com.syrefen.favorites

import com.syrefen.stopApp
import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.syrefen.App
import com.syrefen.api.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.DateFormat
import java.util.Date

/**
 * D10: a favourite session's reminder alarm, delivered to the app's receiver, shows a notification
 * with the session's title and start; an alarm without its session is dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoriteReminderTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun alarm(sessionId: Long?) = Intent(RuntimeEnvironment.getApplication(), FavoritesAlarmsReceiver::class.java)
        .setAction("alarm-session/101/$sessionId")
        .putExtra("alarm.eventId", 101L)
        .putExtra("alarm.title", "Opening keynote")
        .putExtra("alarm.time", 1797755400000L)
        .apply { if (sessionId != null) putExtra("alarm.sessionId", sessionId) }

    @Test
    fun reminderShowsTheSessionAndItsStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        app.sendBroadcast(alarm(null))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())

        app.sendBroadcast(alarm(1))
        shadowOf(Looper.getMainLooper()).idle()
        val shown = notifications.allNotifications.single()
        val start = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(1797755400000L))
        assertEquals("Opening keynote starts at $start", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }
}
