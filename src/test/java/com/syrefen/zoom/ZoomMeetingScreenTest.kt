package com.syrefen.zoom

import android.view.View
import android.widget.Button
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.organiser
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.textViews
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.zoom.sdk.ZoomSDK

/**
 * O3 from a first start: the organiser publishes the event's video meeting component; its cell in the
 * event's side menu opens the meeting screen: Join starts the SDK with the app's keys and joins the
 * component's meeting (under the name the menu hands on: the component's), Leave leaves it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ZoomMeetingScreenTest {

    /**
     * The rule is a class rule, so one server serves every test in the class and keeps state
     * between them.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // With `?.`, no leave is attempted when the SDK has no meeting service, for example when a
        // test failed before Join.
        ZoomSDK.getInstance().meetingService?.leaveCurrentMeeting(false)
        tearDownApp()
    }

    /**
     * Waits until a text view shows exactly `title`, then climbs its parents to the first view
     * with a click listener, so a label inside a clickable row still opens the row.
     */
    private fun tap(activity: MainActivity, title: String) {
        idleUntil { textViews(activity.window.decorView).any { it.text.toString() == title } }
        var cell: View = textViews(activity.window.decorView).first { it.text.toString() == title }
        // If no ancestor has a listener, the climb reaches a parent that is not a View and the
        // cast throws.
        while (!cell.hasOnClickListeners()) cell = cell.parent as View
        cell.performClick()
    }

    @Test
    fun theMenuOpensTheMeetingWhichJoinsAndLeaves() {
        // Publishing comes before the event is opened, so the menu the app loads can already list
        // the component.
        organiser(server, "POST", "events/101/components/zoom-101", "{}")
        val activity = openEvent101FromStart(server).get()
        // A first start may already show the menu, so the menu is opened only when the top of the
        // history is some other screen.
        if (Flow.get(activity).history.top<Any>() !is MenuScreen) openMenu(activity)
        tap(activity, "Meeting room")
        assertTrue(screenTexts(activity) { "You are not in the meeting" in it }.contains("Join"))

        find(activity.window.decorView, Button::class.java).single { it.text == "Join" }.performClick()
        assertTrue(screenTexts(activity) { "You are in the meeting" in it }.contains("Leave"))
        // 123456789 is the component's meeting number.
        assertEquals(123456789L, ZoomSDK.getInstance().inMeetingService.currentMeetingNumber)

        find(activity.window.decorView, Button::class.java).single { it.text == "Leave" }.performClick()
        assertTrue(screenTexts(activity) { "You are not in the meeting" in it }.contains("Join"))
    }
}
