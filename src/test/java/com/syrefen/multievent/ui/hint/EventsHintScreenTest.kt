package com.syrefen.multievent.ui.hint

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.tapTopBarButton
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.screenTexts
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B6: with the "How to find your event" preview turned on in the profile's feature preview, the
 * events list's toolbar offers the hint, which opens the hint screen with the hint's text.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventsHintScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theHintOpensFromTheEventsListOnceItsPreviewIsOn() {
        val activity = openEvent101FromStart(server).get()
        val flow = Flow.get(activity)
        openMenu(activity)
        // The profile view may not exist right after openMenu; this wait keeps the !! below from
        // throwing.
        idleUntil { activity.findViewById<View>(R.id.profile) != null }
        activity.findViewById<View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Feature preview" } }.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "How to find your event" } }.click("How to find your event")

        // Back (the screens' back buttons) to the menu, whose exit cell leaves the event for the events list.
        tapTopBarButton(activity)
        // Each back tap waits for the expected top, so the next tap acts on the right screen.
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }
        tapTopBarButton(activity)
        idleUntil { flow.history.top<Any>() is MenuScreen }
        scrollMenuTo(activity, "Sign out")
        val menu = screenTexts(activity) { "Sign out" in it }
        // The message carries the history and the menu texts, to show where the walk stopped.
        assertTrue(flow.history.map { it }.toString() + menu, "Sign out" in menu)
        tap(activity.window.decorView, "Sign out")
        idleUntil { flow.history.top<Any>() is EventListScreen }
        // This is a lambda, so each call looks the toolbar up again; it can be null until the list
        // shows.
        val toolbar = { activity.findViewById<Toolbar>(R.id.toolbar_hint) }
        idleUntil { toolbar()?.menu?.findItem(R.id.action_hint) != null }
        toolbar()!!.menu.performIdentifierAction(R.id.action_hint, 0)

        // The hint's title and text, from the app's texts.
        val hint = { texts: List<String> -> "How to find your event" in texts && texts.any { it.startsWith("Your event is in the list once") } }
        val texts = screenTexts(activity, hint)
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is HintScreen)
        assertTrue(texts.toString(), hint(texts))
    }
}
