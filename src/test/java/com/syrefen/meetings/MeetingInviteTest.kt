package com.syrefen.meetings

import android.view.View
import android.widget.Button
import app.locations.LocationItemView2
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.syrefen.meetings.ui.intervals.MeetingIntervalsSettingsView
import org.robolectric.shadows.ShadowDialog
import com.syrefen.find
import com.syrefen.meetings.ui.date.MeetingDateSelectionView
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingInviteTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /**
     * F3/F4: Invite on Omar's Meetings tab (the link syrefen:///attendee/2), once my meeting times are set, opens the meeting details; the table picked in the
     * place picker, the slot the time picker offers (Anna is free 13:00-14:00, Omar away from 13:30) and the subject are
     * sent, and the tab shows the invitation the server keeps.
     */
    @Test
    fun invitationIsSentFromTheAttendeesTab() {
        annaIsFreeAtOne(server)
        val app = openEvent101FromStart(server)
        val activity = app.get()
        val root = activity.window.decorView
        // My meeting times are not set yet: Invite's alert opens them (free 13:00-14:00 on the server), saved they count.
        invite(openOmarsMeetingsTab(app, "Invite to a meeting"))
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { find(root, MeetingIntervalsSettingsView::class.java).any { "1:00 PM – 2:00 PM" in texts(it) } }
        find(root, MeetingIntervalsSettingsView::class.java).single().binding.saveButton.performClick()
        invite(meetingsTab(root, "Invite to a meeting"))

        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.binding?.loadingView?.visibility == View.GONE }
        val details = find(root, MeetingDetailsView::class.java).single()
        assertTrue(texts(details).toString(), "Omar Haddad" in texts(details))
        // The place row opens the place picker; the place picked there comes back on going back.
        details.binding.contentBinding.root.performClick()
        idleUntil { find(root, LocationItemView2::class.java).any { "Meeting zone" in texts(it) } }
        find(root, LocationItemView2::class.java).first { "Meeting zone" in texts(it) }.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.let { "Meeting zone" in texts(it) } == true }
        find(root, MeetingDetailsView::class.java).single().binding.detailsBinding.root.performClick()

        idleUntil { find(root, MeetingDateSelectionView::class.java).singleOrNull()?.let { it.findViewById<View>(R.id.infoLayout)!!.visibility == View.GONE } == true }
        val picker = find(root, MeetingDateSelectionView::class.java).single()
        picker.findViewById<Button>(R.id.sendView)!!.performClick()

        val time = server.eventDay(0, "d MMMM") + ", 1:00 PM"
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.let { time in texts(it) } == true }
        val filled = find(root, MeetingDetailsView::class.java).single()
        assertTrue(texts(filled).toString(), texts(filled).containsAll(listOf(time, "Meeting zone")))
        filled.binding.inputField.setText("Demo")
        filled.binding.actionButton.performClick()

        idleUntil { find(root, MeetingDetailsView::class.java).isEmpty() && server.stateList("meetings").isNotEmpty() }
        val sent = server.stateList("meetings").single()
        assertEquals(listOf("NeedConfirmation", "2", "Demo", "${server.eventDay()}T13:00:00"),
            listOf("status", "to", "subject", "startTime").map { sent[it]?.jsonPrimitive?.content?.take(19) })
        assertTrue(texts(root).toString(), texts(meetingsTab(root, "Demo")).containsAll(listOf("Demo", "Meeting zone")))
    }
}
