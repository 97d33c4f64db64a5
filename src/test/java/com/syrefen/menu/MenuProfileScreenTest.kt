package com.syrefen.menu

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.multievent.ui.details.SetCurrentEventAction
import com.syrefen.profile.ui.click
import com.syrefen.profile.ui.features.FeaturePreviewKey
import com.syrefen.profile.ui.nodesUntil
import com.syrefen.profile.ui.settings.ProfileSettingsScreen
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.profile.ui.text
import com.syrefen.tasks.idleUntil
import flow.Flow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B8: the side menu's profile button opens the profile's settings, whose list leads on to each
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

    private fun openMenu(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val event = EventModel(activity, 101L)
        runBlocking(Dispatchers.IO) { LoadEventAction(event)() }
        runBlocking { SetCurrentEventAction(event)() }
        Flow.get(activity).set(MenuScreen())
        idleUntil { activity.findViewById<android.view.View>(R.id.profile) != null }
        return activity
    }

    @Test
    fun theProfileButtonOpensTheSettings() {
        val activity = openMenu()
        val flow = Flow.get(activity)
        activity.findViewById<android.view.View>(R.id.profile)!!.performClick()
        idleUntil { flow.history.top<Any>() is ProfileSettingsScreen }

        val nodes = nodesUntil(activity) { nodes -> nodes.any { it.text() == "About the app" } }
        assertEquals(listOf("Notifications", "Feature preview", "About the app"),
            nodes.mapNotNull { it.text() }.filter { it in setOf("Notifications", "Feature preview", "About the app") })
        nodes.click("Feature preview")
        idleUntil { flow.history.top<Any>() is FeaturePreviewKey }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is FeaturePreviewKey)
    }
}
