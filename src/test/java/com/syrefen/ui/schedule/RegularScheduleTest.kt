package com.syrefen.ui.schedule

import com.syrefen.stopApp
import com.syrefen.texts
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * D1: the regular schedule, opened by its Flow key in the activity: a tab per day, the first
 * day's page listing its sessions in time order, each under its time.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RegularScheduleTest {

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun showsADayPerTabWithItsSessions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The schedule as the event content update writes it (wall-clock times kept as GMT).
        insertRows(
            sessionRow(2, "Lunch", 1797768000000, "FILLER"),
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", "Welcome"),
            sessionRow(3, "Closing panel", 1797847200000, "EVENT"),
        )

        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            texts = texts(activity.window.decorView)
            if ("Closing panel" in texts) return@repeat
            Thread.sleep(20)
        }
        assertTrue(texts.toString(), texts.containsAll(listOf("Sun, 20 Dec", "Mon, 21 Dec")))
        assertEquals(
            listOf("09:30\u201310:30", "Opening keynote", "Welcome", "12:00\u201313:00", "Lunch\u200A"),
            texts.dropWhile { it != "09:30\u201310:30" }.filter { it.isNotEmpty() }.take(5)
        )
    }
}
