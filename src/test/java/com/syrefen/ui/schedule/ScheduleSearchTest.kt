package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.stopApp
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import com.syrefen.ui.schedule.search.SearchScreenCommand
import com.syrefen.ui.session.SessionKey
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

/**
 * D5: the schedule's search finds the event's sessions by title or description, in time order,
 * taking the query as typed; a found session opens its screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ScheduleSearchTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun findsSessionsByTitleOrDescription() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        insertRows(
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", "Welcome"),
            sessionRow(2, "Closing panel", 1797847200000, "EVENT", "After the keynote: 100% answers"),
            sessionRow(3, "Lunch", 1797768000000, "FILLER"),
        )

        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        val root = activity.window.decorView
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Lunch\u200A" } }
        find(root, Toolbar::class.java).first { it.menu.findItem(R.id.schedule_menu_search) != null }
            .menu.performIdentifierAction(R.id.schedule_menu_search, 0)
        idleUntil { Flow.get(activity).history.top<Any>() is SearchScreenCommand }

        val results = { find(root, TextView::class.java).filter { it !is EditText }.map { it.text.toString() } }
        val query = { text: String, until: (List<String>) -> Boolean ->
            find(root, EditText::class.java).single().setText(text)
            idleUntil { until(results()) }
            results()
        }
        assertEquals(
            listOf("Sun, 20 Dec, 09:30\u201310:30  Opening keynote", "Mon, 21 Dec, 10:00\u201311:00  Closing panel"),
            query("KEYNOTE") { it.size == 2 })
        assertEquals(listOf("Mon, 21 Dec, 10:00\u201311:00  Closing panel"), query("0%") { it.size == 1 })
        assertEquals(listOf("Nothing found"), query("1_0") { it == listOf("Nothing found") })

        query("keynote") { it.size == 2 }
        find(root, TextView::class.java).first { it.text.endsWith("Opening keynote") }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is SessionKey }
        assertTrue(Flow.get(activity).history.top<Any>() == SessionKey(101, 1, "Opening keynote"))
    }
}
