package com.syrefen.ui.schedule

import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.find
import com.syrefen.stopApp
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.ui.session.SessionKey
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D8: a session with polls gets a Polls tab beside Info; the tab lists the session's polls with
 * their state, a running poll marked as such.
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        keepEvent101Content()
        insertRows(
            // Settings 0: the session takes polls and questions.
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT"),
            "INSERT INTO poll VALUES (7, 101, 'Rate the talk', 1, 0)",
            "INSERT INTO poll VALUES (8, 101, 'Another talk', 1, 0)",
            "INSERT INTO pollSession VALUES (101, 7, 1)",
            "INSERT INTO pollSession VALUES (101, 8, 2)",
        )

        Flow.get(activity).set(SessionKey(101, 1, "Opening keynote"))
        val root = activity.window.decorView
        val tabs = { find(root, TabLayout::class.java).firstOrNull() }
        idleUntil { tabs()?.takeIf { it.tabCount == 3 }?.let { it.getTabAt(0)?.text != null && it.getTabAt(2)?.text != null } == true }
        assertEquals(listOf("Polls", "Info", "Questions"), (0 until tabs()!!.tabCount).map { tabs()!!.getTabAt(it)!!.text.toString() })
        // The screen opens on its Info tab.
        assertEquals(1, tabs()!!.selectedTabPosition)

        tabs()!!.getTabAt(0)!!.select()
        idleUntil { find(root, TextView::class.java).any { it.text.toString() == "Rate the talk" } }
        val texts = find(root, TextView::class.java).map { it.text.toString() }
        assertEquals(listOf("Rate the talk", "In progress"), texts.dropWhile { it != "Rate the talk" }.take(2))
        assertEquals(false, "Another talk" in texts)
    }
}
