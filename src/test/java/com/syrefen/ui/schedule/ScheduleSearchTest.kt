package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.stopApp
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.schedule.search.SearchScreenCommand
import com.syrefen.ui.session.SessionKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D5: the search of the schedule (opened from event 101's menu, the stand-in's sessions) finds the
 * event's sessions by title or description, in time order (Anna's favourite starred),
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
        val activity = openScheduleFromMenu(server)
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
        val (first, second) = server.eventDay(0, "EEE, d MMM") to server.eventDay(1, "EEE, d MMM")
        assertEquals(
            listOf("$first, 09:30\u201310:30  Opening keynote \u2605", "$first, 11:00\u201312:00  Building for offline"),
            query("IN") { it.size == 2 })
        // "live" is in the description of the second day's session only.
        assertEquals(listOf("$second, 10:00\u201311:00  Product demo"), query("LIVE") { it.size == 1 })
        // Taken as typed: "_" is no wildcard ("Ope" is no match).
        assertEquals(listOf("Nothing found"), query("o_e") { it == listOf("Nothing found") })

        query("keynote") { texts -> texts.any { "Opening keynote" in it } }
        find(root, TextView::class.java).first { it.text.contains("Opening keynote") }.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is SessionKey }
        assertTrue(Flow.get(activity).history.top<Any>() == SessionKey(101, 1, "Opening keynote"))
    }
}
