package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.stopApp
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.ui.schedule.endless.EndlessScheduleKey
import com.syrefen.ui.schedule.endless.sessions.EndlessScheduleMonthView
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarView2
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * D2: the endless schedule, opened from the event's side menu ("Day by day", the stand-in's endless
 * Schedule component): every day's sessions in one list under the
 * month; the month opens the calendar, where a day with sessions jumps the list to that day and
 * a day without shows a hint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class, qualifiers = "h400dp")
class EndlessScheduleTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun <T : View> find(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { find(view.getChildAt(it), type) }
        else -> emptyList()
    }

    @Test
    fun calendarDateJumpsTheListToItsDay() {
        val activity = openScheduleFromMenu(server, "Day by day")
        assertTrue(Flow.get(activity).history.top<Any>() is EndlessScheduleKey)
        val root = activity.window.decorView
        val list = find(root, RecyclerView::class.java).single { (it.adapter?.itemCount ?: 0) > 0 }
        // The stand-in's days one after the other in one list, each under its header: the first
        // day's sessions first (the second day's below, out of view).
        val (first, second) = server.eventDay(0, "EEE, d MMM") to server.eventDay(1, "EEE, d MMM")
        val days = listOf(first, "Opening keynote", "Building for offline", second, "Product demo")
        val rows = { (0 until list.childCount).flatMap { com.syrefen.texts(list.getChildAt(it)) }.filter { it in days } }
        assertEquals(days.take(3), rows().take(3))
        assertTrue(rows().toString(), "Product demo" !in rows())
        val month = find(root, EndlessScheduleMonthView::class.java).single()
        assertEquals(server.eventDay(0, "MMMM yyyy"), month.text.toString())
        val top = { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertEquals(0, top())

        month.performClick()
        var calendar: CalendarView2? = null
        idleUntil {
            calendar = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, CalendarView2::class.java).firstOrNull() }
            calendar != null && find(calendar!!, TextView::class.java).any { it.text == server.eventDay(1, "d") }
        }
        val dates = find(calendar!!, TextView::class.java)
        // A day without sessions only shows the hint.
        (dates.first { it.text == server.eventDay(2, "d") }.parent as View).performClick()
        assertEquals("No sessions on this day", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        (dates.first { it.text == server.eventDay(1, "d") }.parent as View).performClick()
        // The list scrolls on to that day: its header and session come into view.
        idleUntil { top() > 0 && "Product demo" in rows() }
        assertTrue(top() > 0)
        assertEquals(listOf(second, "Product demo"), rows().takeLast(2))
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
