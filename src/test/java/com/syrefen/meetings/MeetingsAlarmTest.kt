package com.syrefen.meetings

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.meetings.service.MeetingsAlarmReceiver
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * F7: once Anna opens event 101 from the start (its menu has Meetings) and signs in, with her meeting times not set, the app
 * sets the reminder alarm; when it goes off, MeetingsAlarmReceiver shows the notification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingsAlarmTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theAppRemindsToSetMeetingTimes() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allowed notifications
        openEvent101AsAnna(server) // its menu has a Meetings cell

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val mine = { alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == MeetingsAlarmReceiver::class.java.name } }
        idleUntil { mine().isNotEmpty() }
        val alarm = mine().single()
        alarms.fireAlarm(alarm)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single().extras
        assertEquals(listOf("Set your meeting times", "Choose when you are free so that other attendees can invite you to meetings"),
            listOf(shown.getCharSequence(Notification.EXTRA_TITLE).toString(), shown.getCharSequence(Notification.EXTRA_TEXT).toString()))
    }
}
