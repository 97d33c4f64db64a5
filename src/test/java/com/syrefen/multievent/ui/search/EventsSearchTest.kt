package com.syrefen.multievent.ui.search

import android.widget.EditText
import android.view.View
import com.syrefen.multievent.startAtEventsList
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.screenTexts
import com.syrefen.stopApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B5: the events list's search button opens the events search, which lists the stand-in's events
 * whose title matches the typed query, and says so when none does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventsSearchTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun findsEventsByTheirTitle() {
        val activity = startAtEventsList().get()
        activity.findViewById<View>(com.syrefen.R.id.search)!!.performClick()
        screenTexts(activity) { "Search events" in it }
        // single() fails if the screen holds no EditText or more than one.
        val query = find(activity.window.decorView, EditText::class.java).single()

        query.setText("forum")
        // Setting the text alone starts the search; the wait gives the results time to show.
        val found = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(found.toString(), "Tech Forum 2026" in found)
        // Checks that the filter excludes the other event, not only that it includes the match.
        assertFalse("Design Week 2025" in found)

        query.setText("zzz")
        val none = screenTexts(activity) { "No events found for “zzz”" in it }
        assertTrue(none.toString(), "No events found for “zzz”" in none)
    }
}
