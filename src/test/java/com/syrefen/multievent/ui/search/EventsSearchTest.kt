package com.syrefen.multievent.ui.search

import android.widget.EditText
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.screenTexts
import com.syrefen.stopApp
import flow.Flow
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B5: the events search lists the stand-in's events whose title matches the typed query, and
 * says so when none does.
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(SearchScreen())
        screenTexts(activity) { "Search events" in it }
        val query = find(activity.window.decorView, EditText::class.java).single()

        query.setText("forum")
        val found = screenTexts(activity) { "Tech Forum 2026" in it }
        assertTrue(found.toString(), "Tech Forum 2026" in found)
        assertFalse("Design Week 2025" in found)

        query.setText("zzz")
        val none = screenTexts(activity) { "No events found for “zzz”" in it }
        assertTrue(none.toString(), "No events found for “zzz”" in none)
    }
}
