package com.syrefen.meetings

import android.widget.Button
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.MeetingsApiClient
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.MeetingDayInterval
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.find
import com.syrefen.meetings.ui.interval.IntervalEditView
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsView
import com.syrefen.meetings.ui.list.MeetingsKey
import com.syrefen.meetings.ui.list.MeetingsView
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.textViews
import flow.Flow
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * F6: my meetings' "Set your meeting times" opens my meeting times: the meeting day with my saved
 * interval; taking the interval off and saving leaves the server with none, and the screen closes;
 * "Add time" opens the interval editor, whose interval is saved with the others.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingTimesTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun myMeetingTimesAreChangedAndSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        val api = GlobalContext.get().get<MeetingsApiClient>()
        val oneOClock = 1_797_771_600_000L // 2026-12-20 13:00 UTC, meeting day 1 (09:00-18:00)
        runBlocking { api.setDayIntervals(MeetingDaysIntervalsRequest(listOf(
            MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(oneOClock), Date(oneOClock + 3_600_000L))))))) }
        Flow.get(activity).set(MeetingsKey(101))
        val root = activity.window.decorView
        idleUntil { find(root, MeetingsView::class.java).isNotEmpty() }
        root.findViewById<Button>(R.id.settings)!!.performClick()

        idleUntil { "Others can invite you to meetings at these times." in texts(root) }
        val screen = find(root, MeetingIntervalsSettingsView::class.java).single()
        assertTrue(texts(screen).toString(), "20" in texts(screen))
        assertTrue(texts(screen).toString(), "1:00 PM – 2:00 PM" in texts(screen))
        textViews(screen).first { it.text.toString() == "1:00 PM – 2:00 PM" }.performClick()
        idleUntil { "No meeting times are set for this day." in texts(screen) }
        screen.binding.saveButton.performClick()

        idleUntil { find(root, MeetingIntervalsSettingsView::class.java).isEmpty() }
        assertEquals(emptyList<Any>(), runBlocking { api.getAllDayIntervals().availableTimeRanges })
    }

    @Test
    fun anIntervalIsAddedAndSaved() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        val api = GlobalContext.get().get<MeetingsApiClient>()
        val oneOClock = 1_797_771_600_000L // 2026-12-20 13:00 UTC, meeting day 1 (09:00-18:00)
        runBlocking { api.setDayIntervals(MeetingDaysIntervalsRequest(listOf(
            MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(oneOClock), Date(oneOClock + 3_600_000L))))))) }
        Flow.get(activity).set(MeetingsKey(101))
        val root = activity.window.decorView
        idleUntil { find(root, MeetingsView::class.java).isNotEmpty() }
        root.findViewById<Button>(R.id.settings)!!.performClick()
        idleUntil { "Add time" in texts(root) }
        textViews(root).first { it.text.toString() == "Add time" }.performClick()

        // The editor offers the whole meeting day; saving it adds 09:00-18:00 to the day's times.
        idleUntil { find(root, IntervalEditView::class.java).singleOrNull()?.binding?.toolbar?.title != null }
        val editor = find(root, IntervalEditView::class.java).single()
        assertEquals("Sunday, 20 December", editor.binding.toolbar.title.toString())
        editor.binding.saveButton.performClick()
        idleUntil { find(root, IntervalEditView::class.java).isEmpty() && find(root, MeetingIntervalsSettingsView::class.java).isNotEmpty() }
        idleUntil { "9:00 AM – 6:00 PM" in texts(root) }
        assertTrue(texts(root).toString(), "9:00 AM – 6:00 PM" in texts(root))
        find(root, MeetingIntervalsSettingsView::class.java).single().binding.saveButton.performClick()

        idleUntil { find(root, MeetingIntervalsSettingsView::class.java).isEmpty() }
        assertEquals(listOf(Date(oneOClock - 4 * 3_600_000L) to Date(oneOClock + 5 * 3_600_000L)),
            runBlocking { api.getAllDayIntervals().availableTimeRanges }.map { it.startTime to it.endTime })
    }
}
