package com.syrefen.profile.ui

import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.profile.ui.info.ProfileInfo
import com.syrefen.screenTexts
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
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
 * G7: event 101's profile component published by its organiser, from the start, signed in as Anna, the
 * menu's attendee info cell (beside the event's profile cell) opens the signed-in attendee's personal
 * info, as the event's organisers wrote it, with the menu button and no continue button.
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
        publishProfileComponent(server)
        val activity = openEvent101AsAnna(server)
        val flow = Flow.get(activity)
        openFromMenuEnd(activity, "Attendee info")
        idleUntil { flow.history.top<Any>() is ProfileInfo }
        val texts = screenTexts(activity) { texts -> texts.any { "room 412" in it } }
        assertTrue(texts.toString(), texts.any { it.startsWith("Your badge is waiting at desk B.") })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.continue_button)!!.visibility)
    }
}
