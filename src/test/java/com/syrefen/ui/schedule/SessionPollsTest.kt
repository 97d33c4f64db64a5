package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.find
import com.syrefen.stopApp
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrefen.App
import com.syrefen.api.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D8: a session with polls (the stand-in's polls name session 1001, "Product demo", opened from its
 * row in the schedule of event 101's menu on a first visit, the polls synced as the event opened) gets a Polls tab beside Info; the tab lists the
 * session's polls with their state, a running poll marked as such; a poll of no session is not there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionPollsTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun pollsTabListsTheSessionPolls() {
        val activity = openSessionFromSchedule(server, "Product demo", server.eventDay(1, "EEE, d MMM"))
        val root = activity.window.decorView
        val tabs = { find(root, TabLayout::class.java).firstOrNull() }
        idleUntil { tabs()?.takeIf { it.tabCount == 3 }?.let { it.getTabAt(0)?.text != null && it.getTabAt(2)?.text != null } == true }
        assertEquals(listOf("Polls", "Info", "Questions"), (0 until tabs()!!.tabCount).map { tabs()!!.getTabAt(it)!!.text.toString() })
        // The screen opens on its Info tab.
        assertEquals(1, tabs()!!.selectedTabPosition)

        tabs()!!.getTabAt(0)!!.select()
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Event feedback" } }
        val texts = find(root, TextView::class.java).map { it.text.toString() }
        assertEquals(listOf("Event feedback", "In progress"), texts.dropWhile { it != "Event feedback" }.take(2))
        assertEquals(false, "Old survey" in texts)
    }
}
