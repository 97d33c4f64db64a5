package com.syrefen.favorites

import com.syrefen.stopApp
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import app.headers.ScheduleItemView
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.syrefen.ui.schedule.openScheduleFromMenu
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.DateFormat
import java.util.Date

/**
 * D10: starring a session in the schedule (opened from the event's menu, the stand-in's sessions)
 * sets its reminder alarm, 15 to 10 minutes before its start; the alarm, delivered to the app's
 * receiver, shows a notification with the session's title and start. An alarm without its session
 * is dropped.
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

    @Test
    fun starredSessionsReminderShowsItsTitleAndStart() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        openScheduleFromMenu(activity)
        val root = activity.window.decorView
        idleUntil { "Opening keynote" in texts(root) }
        val row = generateSequence<View>(find(root, TextView::class.java).first { it.text.toString() == "Opening keynote" }) { it.parent as? View }
            .first { it is ScheduleItemView }
        find(row, SessionFavoriteButton::class.java).single().performClick()
        idleUntil { alarms.scheduledAlarms.isNotEmpty() }

        // The keynote starts at 08:30 UTC on 20 Dec 2026.
        val start = 1797755400000L
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(start - 15 * 60000L, alarm.triggerAtTime)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = notifications.allNotifications.single()
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(start))
        assertEquals("Opening keynote starts at $time", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // An alarm without its session is dropped.
        app.sendBroadcast(Intent(app, FavoritesAlarmsReceiver::class.java).setAction("alarm-session/101/null")
            .putExtra("alarm.eventId", 101L).putExtra("alarm.title", "Opening keynote").putExtra("alarm.time", start))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, notifications.allNotifications.size)
    }
}
