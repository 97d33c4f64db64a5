package com.syrefen.multievent.ui.details

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.textViews
import android.view.View
import com.syrefen.texts
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.hint.HintScreen
import com.syrefen.multievent.ui.list.EventListScreen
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
 * B7: a tap on an event of the list opens its details, loaded from what the list stored: title,
 * place, description and its buttons (open; register while registration runs). B6: the hint
 * screen opens by its key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventDetailsTest {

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
    fun tapOnAnEventShowsItsDetails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = openDetails(activity)
        assertTrue(Flow.get(activity).history.top<Any>() is EventDetailsScreen)
        assertEquals(
            listOf("Tech Forum 2026", "Main Hall, Riverside Centre", "Two days of talks and workshops.", "Open", "Register"),
            texts.takeLast(5)
        )
    }

    @Test
    fun hintOpensByItsKey() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(HintScreen())
        val texts = screenTexts(activity) { "How to find your event" in it }
        assertTrue(texts.toString(), "How to find your event" in texts)
    }
}

/** Opens the events list and taps event 101's row; gives the texts of its details. */
internal fun openDetails(activity: MainActivity): List<String> {
    Flow.get(activity).set(EventListScreen())
    screenTexts(activity) { "Tech Forum 2026" in it }

    // The tap goes to the event's row.
    var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Tech Forum 2026" }
    while ((row.parent as View) !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
    row.performClick()

    return screenTexts(activity) { "Two days of talks and workshops." in it }
}
