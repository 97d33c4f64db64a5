package com.syrefen.meetings

import android.widget.Button
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.meetings.ui.interval.IntervalEditView
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsView
import com.syrefen.meetings.ui.list.MeetingsView
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import com.syrefen.textViews
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * F6: the settings button of my meetings (the menu's Meetings cell) opens my meeting times: the meeting day with my
 * interval from the server; "Add time" opens the interval editor, whose interval (the whole day) is saved to the server.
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
    fun myMeetingTimesGetAnInterval() {
        annaIsFreeAtOne(server)
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Meetings")
        val root = activity.window.decorView
        idleUntil { find(root, MeetingsView::class.java).isNotEmpty() }
        root.findViewById<Button>(R.id.settings)!!.performClick()
        idleUntil { "Add time" in texts(root) }
        assertTrue(texts(root).toString(), "1:00 PM – 2:00 PM" in texts(root)) // my times from the server
        textViews(root).first { it.text.toString() == "Add time" }.performClick()

        // The editor offers the whole meeting day; saving it adds 09:00-18:00 to the day's times.
        idleUntil { find(root, IntervalEditView::class.java).singleOrNull()?.binding?.toolbar?.title != null }
        val editor = find(root, IntervalEditView::class.java).single()
        assertEquals(server.eventDay(0, "EEEE, d MMMM"), editor.binding.toolbar.title.toString())
        editor.binding.saveButton.performClick()
        idleUntil { find(root, IntervalEditView::class.java).isEmpty() && find(root, MeetingIntervalsSettingsView::class.java).isNotEmpty() }
        idleUntil { "9:00 AM – 6:00 PM" in texts(root) }
        assertTrue(texts(root).toString(), "9:00 AM – 6:00 PM" in texts(root))
        find(root, MeetingIntervalsSettingsView::class.java).single().binding.saveButton.performClick()

        idleUntil { find(root, MeetingIntervalsSettingsView::class.java).isEmpty() }
        val saved = server.stateList("profiles").single { it["eventId"]?.jsonPrimitive?.content == "101" && it["attendeeId"]?.jsonPrimitive?.content == "1" }["intervals"]!!.jsonArray
            .flatMap { it.jsonObject["availableTimeRanges"]!!.jsonArray }.map { it.jsonObject.let { r -> r["startTime"]!!.jsonPrimitive.content.take(16) to r["endTime"]!!.jsonPrimitive.content.take(16) } }
        assertEquals(listOf("${server.eventDay()}T09:00" to "${server.eventDay()}T18:00"), saved)
    }

    /** A tap on the day's only time removes it: the day's hint turns to the empty day's. */
    @Test
    fun removingTheLastTimeShowsTheEmptyDayHint() {
        annaIsFreeAtOne(server)
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Meetings")
        val root = activity.window.decorView
        idleUntil { find(root, MeetingsView::class.java).isNotEmpty() }
        root.findViewById<Button>(R.id.settings)!!.performClick()
        idleUntil { "1:00 PM – 2:00 PM" in texts(root) }
        textViews(root).first { it.text.toString() == "1:00 PM – 2:00 PM" }.performClick()
        idleUntil { "1:00 PM – 2:00 PM" !in texts(root) }
        assertTrue(texts(root).toString(), "No meeting times are set for this day." in texts(root))
    }
}
