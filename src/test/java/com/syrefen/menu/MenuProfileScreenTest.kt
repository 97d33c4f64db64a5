/*
 * Checks that the profile button in the side menu opens the profile settings and that the settings
 * list shows its items in order and opens the feature preview. Flow's history is read from the
 * activity once and polled after each tap to see which screen is on top.
 */
package com.syrefen.menu

import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.multievent.openMenu
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B8: the side menu's profile button (in the event reached from a first start) opens the profile's settings, whose list leads on to each
 * setting's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MenuProfileScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theProfileButtonOpensTheSettings() {
        val activity = openEvent101FromStart(server).get()
        val flow = Flow.get(activity)
        openMenu(activity)
        // The profile view is only looked up after the menu has laid it out; without this wait the
        // !! below could fail.
        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }

        // nodesUntil waits until "About the app" is among the nodes' texts, the last of the three
        // labels checked.
        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "About the app" } }
        // The filter keeps only the three expected labels in the order they appear, so other texts
        // do not matter but a reordering fails.
        assertEquals(listOf("Notifications", "Feature preview", "About the app"),
            nodes.mapNotNull { it.text() }.filter { it in setOf("Notifications", "Feature preview", "About the app") })
        nodes.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }
        // The message shows the actual top of the history when the check fails.
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is FeaturePreviewKey)
    }
}
