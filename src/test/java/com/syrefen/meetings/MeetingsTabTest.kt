package com.syrefen.meetings

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.find
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * F1: Omar's invitation on his Meetings tab (reached by the link syrefen:///attendee/2) is replied to (Reply opens the
 * details, whose Confirm confirms it), then cancelled; the tab then offers Invite, which first asks to set my meeting
 * times. (Change: MeetingLocationsTest; Invite on: MeetingInviteTest.) Its menu's Accept goes on
 * when the tab is left. With the network lost, the tab, its Accept and its Cancel say
 * there is no internet connection; back, the stand-in answers them and the tab shows it. A meeting whose time has passed
 * is not cancelled, and its dialog says why. My own invitation, waiting for Omar's answer, offers no Confirm.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingsTabTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun invitationIsRepliedToThenCancelled() {
        val id = omarInvitesAnna(server)
        val app = openEvent101FromStart(server)
        val activity = app.get()
        val root = activity.window.decorView
        fun details(): MeetingDetailsView? = find(root, MeetingDetailsView::class.java).singleOrNull()
        val invitation = meetingMenu(openOmarsMeetingsTab(app, "Meeting zone"))
        assertEquals(listOf("Accept", "Reply", "Cancel the meeting"), options(invitation))
        invitation.performItemClick(null, 1, 0)
        idleUntil { details()?.binding?.loadingView?.visibility == android.view.View.GONE }
        details()!!.binding.actionButton.run {
            assertEquals("Confirm", text.toString())
            performClick()
        }
        idleUntil { details() == null && standInMeeting(server, id)[0] == "Confirmed" }
        assertEquals(listOf("Confirmed", "1", "1"), standInMeeting(server, id))

        // Opened again at once, the tab offers the confirmed meeting's options: the confirmation stored it.
        val tab = openOmarsMeetingsTab(app, "Meeting zone")
        val menu = meetingMenu(tab)
        assertEquals(listOf("Change", "Cancel the meeting"), options(menu))
        menu.performItemClick(null, 1, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { toEnd(tab); standInMeeting(server, id)[0] == "Canceled" && "Invite to a meeting" in texts(tab) }
        assertEquals("Canceled", standInMeeting(server, id)[0])

        // Invite asks first for my meeting times, which are not set.
        invite(tab)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(alert.window!!.decorView).toString(), texts(alert.window!!.decorView).containsAll(
            listOf("Set your meeting times", "Choose when you are free so that other attendees can invite you to meetings")))
    }

    @Test
    fun acceptedInTheMenuIsStored() {
        val id = omarInvitesAnna(server)
        val app = openEvent101FromStart(server)
        meetingMenu(openOmarsMeetingsTab(app, "Meeting zone")).performItemClick(null, 0, 0)
        // Left at once and opened again, the tab offers the confirmed meeting's options: the Accept went on and stored it.
        app.get().onBackPressedDispatcher.onBackPressed()
        idleUntil { standInMeeting(server, id)[0] == "Confirmed" }
        assertEquals(listOf("Change", "Cancel the meeting"), options(meetingMenu(openOmarsMeetingsTab(app, "Meeting zone"))))
        asAttendee(server, "POST", "meetings/$id/cancel", null) // the other tests begin with no open meeting
    }

    @Test
    fun aLostNetworkShowsAnError() {
        val id = omarInvitesAnna(server)
        val app = openEvent101FromStart(server)
        val root = app.get().window.decorView
        openOmarsMeetingsTab(app, "Meeting zone")
        val tabs = find(root, AttendeeDetailsView::class.java).single().header.tabLayout
        // What [action] asks of the stand-in gets no answer: once it times out, its dialog says so, and the app goes on.
        fun noConnectionAfter(action: () -> Unit) {
            val before = ShadowDialog.getLatestDialog()
            action()
            idleUntil { ShadowDialog.getLatestDialog().let { it != before && it?.isShowing == true } }
            assertEquals(listOf("No internet connection", "OK"), texts(ShadowDialog.getLatestDialog().window!!.decorView))
            ShadowDialog.getLatestDialog().dismiss()
        }
        server.unreachable {
            // Back on the tab, its refresh says so, and so does the menu's Accept.
            tabs.getTabAt(0)!!.select()
            idleUntil { find(root, AttendeeMeetingView::class.java).isEmpty() }
            noConnectionAfter { tabs.getTabAt(2)!!.select() }
            noConnectionAfter { meetingMenu(find(root, AttendeeMeetingView::class.java).single()).performItemClick(null, 0, 0) }
        }
        // Back, the stand-in answers the Accept it held.
        idleUntil { standInMeeting(server, id)[0] == "Confirmed" }
        assertEquals("Confirmed", standInMeeting(server, id)[0])
        server.unreachable {
            // So does the menu's Cancel, confirmed.
            val menu = meetingMenu(find(root, AttendeeMeetingView::class.java).single())
            menu.performItemClick(null, options(menu).indexOf("Cancel the meeting"), 0)
            noConnectionAfter { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        // Back, the stand-in answers the Cancel it held (the other tests begin with no open meeting), and back on the
        // tab, its refresh brings it: the tab offers Invite again.
        idleUntil { standInMeeting(server, id)[0] == "Canceled" }
        assertEquals("Canceled", standInMeeting(server, id)[0])
        tabs.getTabAt(0)!!.select()
        idleUntil { find(root, AttendeeMeetingView::class.java).isEmpty() }
        assertTrue("Invite to a meeting" in texts(meetingsTab(root, "Invite to a meeting")))
    }

    @Test
    fun myInvitationWaitingForTheAttendeeIsNotConfirmedByMe() {
        val arranged = omarInvitesAnna(server)
        annaConfirms(server, arranged)
        // Anna, from her app elsewhere, invites Omar to the second table at 14:00: it waits for Omar's answer.
        val anna = "anna.berg@mail.example"
        val place = """{"id": 2, "name": "Meeting zone", "isUserCreatedPlace": false}"""
        val id = Json.parseToJsonElement(asAttendee(server, "POST", "meetings", """{"userFromId": 1, "userToId": 2, "subject": "Follow-up", "placeInfo": $place}""", anna))
            .jsonObject["id"]!!.jsonPrimitive.content
        asAttendee(server, "POST", "meetings/coordinate", """{"meetingId": $id, "placeInfo": $place, "startDateTime": "${server.eventDay()}T14:00:00.000Z"}""", anna)
        val app = openEvent101FromStart(server)
        val root = app.get().window.decorView
        // Its Change (offered as the arranged meeting stands) opens its details: Suggest, as only Omar confirms it.
        val menu = meetingMenu(openOmarsMeetingsTab(app, "Follow-up"))
        menu.performItemClick(null, options(menu).indexOf("Change"), 0)
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.binding?.loadingView?.visibility == android.view.View.GONE }
        val button = find(root, MeetingDetailsView::class.java).single().binding.actionButton.text.toString()
        listOf(arranged, id).forEach { asAttendee(server, "POST", "meetings/$it/cancel", null) } // the other tests begin with no open meeting
        assertEquals("Suggest", button)
    }

    @Test
    fun aMeetingWhoseTimeHasPassedIsNotCancelled() {
        // Anna, from her app elsewhere, invites Lena (attendee 3) to the meeting zone a few seconds from now.
        val anna = "anna.berg@mail.example"
        val place = """{"id": 1, "name": "Meeting zone", "isUserCreatedPlace": false}"""
        val id = Json.parseToJsonElement(asAttendee(server, "POST", "meetings", """{"userFromId": 1, "userToId": 3, "placeInfo": $place}""", anna))
            .jsonObject["id"]!!.jsonPrimitive.content
        val start = Instant.now().plusSeconds(3).truncatedTo(ChronoUnit.SECONDS)
        asAttendee(server, "POST", "meetings/coordinate", """{"meetingId": $id, "placeInfo": $place, "startDateTime": "${"$start".replace("Z", ".000Z")}"}""", anna)
        val app = openEvent101FromStart(server)
        app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("syrefen:///attendee/3")))
        val tab = meetingsTab(app.get().window.decorView, "Meeting zone")
        // Cancelled from the menu once its time has passed, the server refuses: the dialog says why.
        idleUntil { Instant.now() > start.plusSeconds(1) }
        val menu = meetingMenu(tab)
        menu.performItemClick(null, options(menu).indexOf("Cancel the meeting"), 0)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { ShadowDialog.getLatestDialog().let { it != confirm && it.isShowing } }
        val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown.toString(), app.get().getString(com.syrefen.R.string.meetings_time_finished_error) in shown)
    }
}
