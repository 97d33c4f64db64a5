package com.syrefen.meetings

import android.view.View
import app.locations.LocationItemView2
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.find
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.profile.ui.signInForMeetings
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingChangeTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** F1/F3: an arranged meeting is changed from Omar's Meetings tab: another place, suggested, waits for Omar. */
    @Test
    fun arrangedMeetingGetsAnotherPlaceFromTheAttendeesTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val id = signInForMeetings(server) {
            omarInvitesAnna(server).also { GlobalContext.get().get<DefaultMeetingsApi>().coordinateMeeting(MeetingCoordinateRequest(it, meetingZone(1L), Date(ONE))) }
        }
        val root = activity.window.decorView

        val details = chooseOnOmarsTab(activity, listOf("Change", "Cancel the meeting"), "Change")
        assertFalse(details.binding.actionButton.isEnabled) // nothing changed yet
        details.binding.footerBinding.root.performClick()
        // The free table is listed first, the meeting's own after it.
        idleUntil { find(root, LocationItemView2::class.java).count { "Meeting zone" in texts(it) } == 2 }
        find(root, LocationItemView2::class.java).first { "Meeting zone" in texts(it) }.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.binding?.let { it.loadingView.visibility == View.GONE && it.actionButton.isEnabled } == true }
        val changed = find(root, MeetingDetailsView::class.java).single()
        assertEquals(listOf("Suggest", "true"), listOf(changed.binding.actionButton.text, changed.binding.actionButton.isEnabled).map { it.toString() })
        changed.binding.actionButton.performClick()

        idleUntil { standInMeeting(server, id)[0] == "NeedConfirmation" }
        assertEquals(listOf("NeedConfirmation", "2", "2"), standInMeeting(server, id))
    }
}
