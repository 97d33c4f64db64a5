package com.syrefen.meetings

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.profile.ui.signInKeepingProfile
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * F7: once Anna opens an event with meetings and signs in, with her meeting times not set, the app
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
        Robolectric.buildActivity(MainActivity::class.java).setup()
        keepEvent101Content { it.copy(components = it.components + EventComponent.Meetings("meetings-101", name = "Meetings")) }
        openEvent101()
        signInKeepingProfile(server)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        idleUntil { alarms.scheduledAlarms.isNotEmpty() }
        val alarm = alarms.scheduledAlarms.single()
        alarms.fireAlarm(alarm)

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single().extras
        assertEquals(listOf("Set your meeting times", "Choose when you are free so that other attendees can invite you to meetings"),
            listOf(shown.getCharSequence(Notification.EXTRA_TITLE).toString(), shown.getCharSequence(Notification.EXTRA_TEXT).toString()))
    }
}
