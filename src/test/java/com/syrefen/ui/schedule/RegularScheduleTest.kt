package com.syrefen.ui.schedule

import com.syrefen.stopApp
import com.syrefen.screenTexts
import com.syrefen.api.StandInServer
import org.junit.ClassRule
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D1: the regular schedule, opened from the event's side menu: a page per day listing the
 * stand-in's sessions of event 101 in time order, each under its time (one day: no tab bar);
 * sessions on two days get a tab each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RegularScheduleTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsTheDayOfTheEventsSessions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openScheduleFromMenu(activity)
        val texts = screenTexts(activity) { "Lunch\u200A" in it }
        assertTrue(Flow.get(activity).history.top<Any>() is RegularScheduleKey)
        assertEquals(
            listOf("09:30\u201310:30", "Opening keynote", "11:00\u201312:00", "Building for offline", "12:00\u201313:00", "Lunch\u200A"),
            texts.dropWhile { it != "09:30\u201310:30" }.filter { it.isNotEmpty() }.take(6)
        )
    }

    @Test
    fun showsADayPerTabWithItsSessions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        insertRows(
            sessionRow(2, "Lunch", 1797768000000, "FILLER"),
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", "Welcome"),
            sessionRow(3, "Closing panel", 1797847200000, "EVENT"),
        )
        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        val texts = screenTexts(activity) { "Closing panel" in it }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sun, 20 Dec", "Mon, 21 Dec")))
        assertEquals(
            listOf("09:30\u201310:30", "Opening keynote", "Welcome", "12:00\u201313:00", "Lunch\u200A"),
            texts.dropWhile { it != "09:30\u201310:30" }.filter { it.isNotEmpty() }.take(5)
        )
    }
}
