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
 * D2: the endless schedule, opened by its Flow key: every day's sessions in one list under the
 * month; the month opens the calendar, where a day with sessions jumps the list to that day and
 * a day without shows a hint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten sessions a day, hourly from 08:00, on 20 and 21 Dec 2026 (GMT).
        val dec20 = 1797724800000L
        (0 until 20).forEach { i ->
            val start = dec20 + (i / 10) * 86400000L + (8 + i % 10) * 3600000L
            insertRows(sessionRow(i + 1L, "Talk $i", start, "EVENT"))
        }

        Flow.get(activity).set(EndlessScheduleKey(101, "schedule"))
        val root = activity.window.decorView
        idleUntil { find(root, RecyclerView::class.java).any { (it.adapter?.itemCount ?: 0) > 0 } }
        val list = find(root, RecyclerView::class.java).single { (it.adapter?.itemCount ?: 0) > 0 }
        // Two day headers and their sessions, the list at the first day.
        assertEquals(22, list.adapter!!.itemCount)
        val month = find(root, EndlessScheduleMonthView::class.java).single()
        assertEquals("December 2026", month.text.toString())
        val first = { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        assertEquals(0, first())

        month.performClick()
        var calendar: CalendarView2? = null
        idleUntil {
            calendar = ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it, CalendarView2::class.java).firstOrNull() }
            calendar != null && find(calendar!!, TextView::class.java).any { it.text == "21" }
        }
        val days = find(calendar!!, TextView::class.java)
        // A day without sessions only shows the hint.
        (days.first { it.text == "22" }.parent as View).performClick()
        assertEquals("No sessions on this day", ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        (days.first { it.text == "21" }.parent as View).performClick()
        idleUntil { first() == 11 }
        assertEquals(11, first())
        assertEquals("Mon, 21 Dec", (list.layoutManager!!.findViewByPosition(11) as TextView).text.toString())
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }
}
