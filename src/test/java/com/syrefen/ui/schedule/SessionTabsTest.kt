package com.syrefen.ui.schedule

import android.content.Intent
import android.provider.CalendarContract
import android.widget.TextView
import android.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * D6: a session's screen, opened from its row in the schedule (event 101's menu as Anna, the
 * stand-in's sessions; one she has not starred), shows its tabs (Info, then Questions as the session takes questions and has no polls) under
 * the session's title; its favourite star stores the favourite and offers the device calendar, its
 * calendar button adds the session there.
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

    @Test
    fun opensTheSessionFromItsRowWithTabsFavouriteAndCalendar() {
        val activity = openSessionFromSchedule(server, "Building for offline")
        val root = activity.window.decorView
        val tabs = { find(root, TabLayout::class.java).firstOrNull { it.isShown && it.tabCount == 2 } }
        idleUntil { tabs()?.let { t -> (0 until 2).all { t.getTabAt(it)?.text != null } } == true }
        assertEquals(listOf("Info", "Questions"), (0 until 2).map { tabs()!!.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs()!!.selectedTabPosition)
        assertEquals("Building for offline", root.findViewById<TextView>(R.id.toolbar_title)?.text.toString())

        val toolbar = find(root, Toolbar::class.java).first { it.menu.findItem(R.id.favorites) != null }
        toolbar.menu.performIdentifierAction(R.id.favorites, 0)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertTrue(toolbar.menu.findItem(R.id.favorites).isChecked)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var added: Intent? = null
        idleUntil { shadowOf(activity.application).nextStartedActivity?.also { added = it } != null }
        assertEquals(Intent.ACTION_INSERT to "Building for offline", added?.action to added?.getStringExtra(CalendarContract.Events.TITLE))

        toolbar.menu.performIdentifierAction(R.id.add_to_calendar, 0)
        added = null
        idleUntil { shadowOf(activity.application).nextStartedActivity?.also { added = it } != null }
        assertEquals("Room B", added?.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
    }
}
