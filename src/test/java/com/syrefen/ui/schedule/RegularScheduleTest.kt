package com.syrefen.ui.schedule

import com.google.android.material.tabs.TabLayout
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.screenTexts
import com.syrefen.api.StandInServer
import org.junit.ClassRule
import com.syrefen.App
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D1: the regular schedule, opened from the event's side menu ("Programme"): a tab per day of the
 * stand-in's sessions of event 101, each day's page listing its sessions in time order under their times, a description as text.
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
    fun showsADayPerTabWithItsSessions() {
        val activity = openScheduleFromMenu(server)
        val texts = screenTexts(activity) { "Lunch\u200A" in it }
        val (first, second) = server.eventDay(0, "EEE, d MMM") to server.eventDay(1, "EEE, d MMM")
        assertTrue(Flow.get(activity).history.top<Any>() is RegularScheduleKey)
        assertTrue(texts.toString(), texts.containsAll(listOf(first, second)))
        assertEquals(
            listOf("09:30\u201310:30", "Opening keynote", "11:00\u201312:00", "Building for offline", "12:00\u201313:00", "Lunch\u200A"),
            texts.dropWhile { it != "09:30\u201310:30" }.filter { it.isNotEmpty() }.take(6)
        )

        val tabs = find(activity.window.decorView, TabLayout::class.java).first { it.isShown }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString() == second }.select()
        val monday = screenTexts(activity) { "Product demo" in it && "Opening keynote" !in it }
        assertEquals(listOf("10:00\u201311:00", "Product demo"), monday.dropWhile { it != "10:00\u201311:00" }.filter { it.isNotEmpty() }.take(2))
        // A report row shows its stored HTML description as text.
        assertTrue(monday.toString(), "See it live" in monday)
    }
}
