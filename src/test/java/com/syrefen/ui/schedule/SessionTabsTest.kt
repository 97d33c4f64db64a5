package com.syrefen.ui.schedule

import com.syrefen.stopApp
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.SessionNavigator
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.schedule.SessionTabType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * D6: the app's session route (SessionNavigator, as pushes and attendee pages open a session) opens
 * the session's screen on the asked tab; the title, not known to the route, comes from the
 * session's header, the Polls tab's title from the event's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SessionTabsTest {

    companion object {
        @get:ClassRule @JvmStatic val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    private fun tabs(view: View): TabLayout? = when {
        view.visibility != View.VISIBLE -> null
        view is TabLayout -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tabs(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun routeOpensTheSessionOnTheAskedTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        keepEvent101Content { it.copy(settings = it.settings.copy(polls = EventSettings.Settings.Polls("Live polls", true))) }
        insertRows(
            // Settings 1: the session takes polls, not questions.
            sessionRow(1, "Opening keynote", 1797759000000, "REPORT", null, 1),
            "INSERT INTO poll VALUES (7, 101, 'Rate the talk', 1, 0)",
            "INSERT INTO pollSession VALUES (101, 7, 1)",
        )

        GlobalContext.get().get<SessionNavigator>().openSession(activity, 101, 1, null, SessionTabType.Polls)
        val root = activity.window.decorView
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (tabs(root)?.takeIf { it.tabCount == 2 }?.getTabAt(0)?.text != null) break
            Thread.sleep(20)
        }
        val tabs = tabs(root)!!
        assertEquals(listOf("Live polls", "Info"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals("Opening keynote", root.findViewById<TextView>(R.id.toolbar_title)?.text.toString())
    }
}
