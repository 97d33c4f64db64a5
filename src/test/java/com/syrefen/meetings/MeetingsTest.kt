package com.syrefen.meetings

import com.syrefen.stopApp
import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.syrefen.meetings.service.MeetingsAlarmReceiver
import com.syrefen.tasks.idleUntil
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.MeetingsApiClient
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.MeetingDayInterval
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.MeetingsRepository
import com.syrefen.meetings.service.DefaultMeetingsAlarmService
import com.syrefen.meetings.service.MeetingsSyncService
import com.syrefen.meetings.ui.DateRangeFilter
import com.syrefen.meetings.ui.IntervalStore
import com.syrefen.meetings.ui.intervals.save
import com.squareup.picasso.Picasso
import com.syrefen.meetings.ui.intervals.AddItem
import com.syrefen.meetings.ui.intervals.DayStatusRow
import com.syrefen.meetings.ui.intervals.Interval
import com.syrefen.meetings.ui.intervals.MeetingsIntervalsSettings
import com.syrefen.meetings.ui.intervals.MeetingsIntervalsSettingsModel
import com.syrefen.meetings.ui.intervals.buildDayRows
import com.syrefen.meetings.ui.intervals.isIntervalsConfigured
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.meetings.ui.intervals.load
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingsTest {
    companion object {
        // Set before App starts, which reads the server setting into the API environment.
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    /**
     * Read on each use rather than kept, as each test's App starts a new Koin.
     */
    private val koin get() = GlobalContext.get()

    /** Signs in as Anna (attendee 1 of event 101), the way the sign-in screens do. */
    @Before
    fun signIn() = runBlocking {
        val login = "anna.berg@mail.example"
        val headers = koin.get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        val auth = koin.get<DefaultAuthApi>()
        auth.requestPin(AuthPinRequest.Login(login))
        val pin = server.messagesTo(login).last().substringAfter(": ")
        // The cast takes success for granted: any other AuthResponse throws here and fails the
        // setup, not the test.
        headers.authorization = (auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success).token.accessToken
    }

    /** App starts Koin and sets Picasso's singleton once per process; the next test's App does it again. */
    @After
    fun tearDown() {
        stopApp()
    }

    /** F6/F7: once the profile's availability is saved, its meeting times count as set and no alert is due. */
    @Test
    fun savedIntervalsMakeTheMeetingTimesSet() = runBlocking {
        val intervals = koin.get<IntervalsRepository>()
        val meetings = koin.get<MeetingsRepository>()
        // Before any times are saved, the refreshed settings must exist (the !! throws otherwise),
        // read as not configured, and leave the alert pending.
        intervals.refresh(1L)
        assertFalse(intervals.getSettings(1L)!!.configured)
        assertTrue(meetings.isAlertPending(1L))

        val day = server.eventTime(0, "09:00") // the first meeting day, 09:00 UTC
        // 3_600_000 ms is one hour, so the saved interval runs from 09:00 to 10:00 UTC on that
        // day.
        koin.get<MeetingsApiClient>().setDayIntervals(MeetingDaysIntervalsRequest(listOf(
            MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(day), Date(day + 3_600_000L)))))))
        // Refreshed again, so the repository reads the interval just saved on the server before
        // the checks below.
        intervals.refresh(1L)

        assertEquals(true, meetings.getIntervals(1L)?.configured)
        assertFalse(meetings.isAlertPending(1L))
    }

    /** F6: the availability screen reads "times set" for the event's signed-in profile only; before the sign-in keeps it, none (-1). */
    @Test
    fun timesAreSetOnlyForTheEventsSignedInProfile() = runBlocking {
        val day = server.eventTime(0, "09:00") // the first meeting day, 09:00 UTC
        koin.get<MeetingsApiClient>().setDayIntervals(MeetingDaysIntervalsRequest(listOf(
            MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(day), Date(day + 3_600_000L)))))))
        koin.get<IntervalsRepository>().refresh(1L)
        // Built before the sign-in below, with a fresh IntervalStore: although the server holds
        // times for profile 1, the model reports none yet.
        val model = MeetingsIntervalsSettingsModel(101L, IntervalStore())
        assertFalse(model.isIntervalsConfigured())

        val login = "anna.berg@mail.example"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        // Unlike signIn, which only sets headers, this signs in to event 101 through
        // AuthServiceListener; the same model then reports true, so it looks up the profile when
        // asked, not when built.
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))

        assertTrue(model.isIntervalsConfigured())
    }

    /** F7: a fired reminder alarm shows the meeting-times notification; the one after sign-in only once. */
    @Test
    fun reminderAlarmAsksToSetTheMeetingTimesOnce() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The action and the three alarm extras (event 101, profile 1, type "login") are what the
        // receiver gets from a login alarm.
        val alarm = Intent(app, MeetingsAlarmReceiver::class.java).setAction("login-alarm")
            .putExtra("alarm.eventId", 101L).putExtra("alarm.profileId", 1L).putExtra("alarm.type", "login")

        app.sendBroadcast(alarm)
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("Set your meeting times", notifications.allNotifications.single().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString())

        // Clears the first notification, so that any notification found after the second broadcast
        // can only come from it.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        app.sendBroadcast(alarm)
        shadowOf(Looper.getMainLooper()).idle()
        // The looper is idled on both sides of the pause, so posting work that is started after
        // the first idle still runs before the check that nothing was shown.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
