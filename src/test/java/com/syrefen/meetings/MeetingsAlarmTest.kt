package com.syrefen.meetings

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.meetings.service.MeetingsAlarmReceiver
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsKey
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsView
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager

/**
 * F7: once an attendee opens event 101 from the start (its menu has Meetings) and signs in, the app sets the reminder
 * alarm; when it goes off with Omar's meeting times not set, MeetingsAlarmReceiver shows the notification, whose tap opens
 * the event's meeting times, and saving them clears it. With Anna's times set before she signed in, it brings none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingsAlarmTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val notifications get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))

    @After
    fun tearDown() = tearDownApp()

    /**
     * Opens event 101 from the start as [name] [lastName] (the PIN goes to [login]), then fires the reminder alarm the app
     * sets; the app and the alarm.
     */
    private fun signInAndFireTheAlarm(lastName: String, name: String, login: String): Pair<ActivityController<MainActivity>, ShadowAlarmManager.ScheduledAlarm> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // the user allowed notifications
        val controller = openEvent101FromStart(server, lastName = lastName, name = name, email = login) // its menu has a Meetings cell
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val mine = { alarms.scheduledAlarms.filter { shadowOf(it.operation).savedIntent.component?.className == MeetingsAlarmReceiver::class.java.name } }
        idleUntil { mine().isNotEmpty() }
        val alarm = mine().single()
        alarms.fireAlarm(alarm)
        return controller to alarm
    }

    @Test
    fun theAppRemindsToSetMeetingTimes() {
        val (app, _) = signInAndFireTheAlarm("Haddad", "Omar", "+15550100002")
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val shown = notifications.allNotifications.single()
        assertEquals(listOf("Set your meeting times", "Choose when you are free so that other attendees can invite you to meetings"),
            listOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString()))

        // The tap opens the event's meeting times; saved there, the reminder goes.
        app.newIntent(shadowOf(shown.contentIntent).savedIntent)
        val root = app.get().window.decorView
        idleUntil { "Add time" in texts(root) }
        assertEquals(101L, Flow.get(app.get()).history.top<MeetingIntervalsSettingsKey>().meetingId)
        find(root, MeetingIntervalsSettingsView::class.java).single().binding.saveButton.performClick()
        idleUntil { notifications.allNotifications.isEmpty() }
        assertEquals(emptyList<Notification>(), notifications.allNotifications)
    }

    @Test
    fun timesSetBeforeSignInBringNoReminder() {
        annaIsFreeAtOne(server)
        val (_, alarm) = signInAndFireTheAlarm("Berg", "Anna", "anna.berg@mail.example")
        // The app learns from the server that her times are set: it drops the reminder's alarm and shows no reminder.
        idleUntil { shadowOf(alarm.operation).isCanceled }
        assertTrue(shadowOf(alarm.operation).isCanceled)
        assertEquals(emptyList<Notification>(), notifications.allNotifications)
    }
}
