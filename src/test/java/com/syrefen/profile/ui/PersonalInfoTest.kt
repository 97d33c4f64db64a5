package com.syrefen.profile.ui

import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.ui.details.EventModel
import com.syrefen.multievent.ui.details.LoadEventAction
import com.syrefen.profile.ui.info.ProfileInfo
import com.syrefen.screenTexts
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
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
 * G7: the menu's attendee info cell opens the signed-in attendee's personal info, as the event's
 * organisers wrote it, with the menu button and no continue button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PersonalInfoTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun theAttendeeInfoCellShowsThePersonalInfo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking(Dispatchers.IO) { LoadEventAction(EventModel(activity, 101L))() }
        // The event's profile component, of which the attendee info is a part.
        keepEvent101Content { settings ->
            settings.copy(components = settings.components + EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings()))
        }
        openEvent101()
        signInKeepingProfile(server)
        val flow = Flow.get(activity)
        flow.set(MenuScreen())
        val menu = screenTexts(activity) { "Attendee info" in it }
        assertTrue(menu.toString(), "Attendee info" in menu)

        tap(activity.window.decorView, "Attendee info")
        idleUntil { flow.history.top<Any>() is ProfileInfo }
        val texts = screenTexts(activity) { texts -> texts.any { "room 412" in it } }
        assertTrue(texts.toString(), texts.any { it.startsWith("Your badge is waiting at desk B.") })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.continue_button)!!.visibility)
    }
}
