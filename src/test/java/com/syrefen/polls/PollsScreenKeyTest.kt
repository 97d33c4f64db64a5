/*
 * Signs in to event 101 through the shared task helper, opens Polls from the side menu, then
 * checks the screen through Flow's history and the view tree: first the top key, then, once the
 * list shows its poll, the two tab labels.
 */
package com.syrefen.polls

import com.syrefen.find
import com.syrefen.stopApp
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.polls.ui.polls.PollsKey
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J1: the polls screen opened from the event's menu (its Polls component on the stand-in) shows the open and the completed polls of the
 * current event in two tabs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PollsScreenKeyTest {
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
    fun showsOpenAndCompletedTabs() {
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Polls")
        idleUntil { Flow.get(activity).history.top<Any>() is PollsKey }
        assertTrue(Flow.get(activity).history.top<Any>() is PollsKey)
        val root = activity.window.decorView
        // A lambda, so each call reads the views shown at that moment rather than a snapshot.
        val texts = { find(root, TextView::class.java).map { it.text.toString() } }
        idleUntil { "Event feedback" in texts() }
        val tabs = find(root, TabLayout::class.java).single()
        // Labels are read tab by tab in order; the open tab's label carries its count, here one
        // poll, while the completed tab's has none.
        assertEquals(listOf("Open (1)", "Completed"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue("Event feedback" in texts())
    }
}
