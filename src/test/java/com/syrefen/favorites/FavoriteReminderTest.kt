package com.syrefen.favorites

import com.syrefen.stopApp
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import com.syrefen.find
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import app.headers.ScheduleItemView
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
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
 * D10: starring a session in the schedule (opened from event 101's menu as Anna, the stand-in's sessions)
 * sets its reminder alarm, 15 to 10 minutes before its start; the alarm, delivered to the app's
 * receiver, shows a notification with the session's title and start. An alarm without its session
 * is dropped.
 */
@RunWith(RobolectricTestRunner::class)
// The alarms' code reads the device's clock (System.currentTimeMillis) as Robolectric keeps it, not
// the real date: the stand-in's sessions stay ahead of it, their alarms not expired.
@Config(application = App::class, instrumentedPackages = ["com.syrefen.favorites"])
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
        val activity = openEvent101AsAnna(server)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        openFromMenu(activity, "Programme")
        val root = activity.window.decorView
        idleUntil { "Building for offline" in texts(root) }
        // Not among Anna's favourites on the server (the keynote is: its alarm is set too).
        val row = generateSequence<View>(find(root, TextView::class.java).first { it.text.toString() == "Building for offline" }) { it.parent as? View }
            .first { it is ScheduleItemView }
        find(row, SessionFavoriteButton::class.java).single().performClick()
        // The session starts at 10:00 UTC on the event's first day; its alarm comes 15 minutes before.
        val start = server.eventTime(0, "10:00")
        idleUntil { alarms.scheduledAlarms.any { it.triggerAtTime == start - 15 * 60000L } }
        val alarm = alarms.scheduledAlarms.single { it.triggerAtTime == start - 15 * 60000L }
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val reminders = { notifications.allNotifications.filter { "starts at" in it.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString() } }
        val shown = reminders().single()
        val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(start))
        assertEquals("Building for offline starts at $time", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())

        // An alarm without its session is dropped.
        app.sendBroadcast(Intent(app, FavoritesAlarmsReceiver::class.java).setAction("alarm-session/101/null")
            .putExtra("alarm.eventId", 101L).putExtra("alarm.title", "Building for offline").putExtra("alarm.time", start))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reminders().size)
    }
}
