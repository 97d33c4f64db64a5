package com.syrefen.meetings

import android.app.Activity
import android.view.View
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiEnvironment
import app.locations.LocationItemView2
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.MeetingCoordinateRequest
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.find
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.profile.ui.signInForMeetings
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import java.util.Date
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

internal const val ONE = 1_797_771_600_000L // 2026-12-20 13:00 UTC

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingReplyTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** F1/F3: Omar's invitation is replied to from his Meetings tab: Reply opens the details, whose Confirm confirms it. */
    @Test
    fun invitationIsConfirmedFromTheAttendeesTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val id = signInForMeetings(server) { omarInvitesAnna(server) }

        val details = chooseOnOmarsTab(activity, listOf("Accept", "Reply", "Cancel the meeting"), "Reply")
        assertEquals("Confirm", details.binding.actionButton.text.toString())
        details.binding.actionButton.performClick()

        idleUntil { find(activity.window.decorView, MeetingDetailsView::class.java).isEmpty() && standInMeeting(server, id)[0] == "Confirmed" }
        assertEquals(listOf("Confirmed", "1", "1"), standInMeeting(server, id))
        assertTrue(find(activity.window.decorView, MeetingDetailsView::class.java).isEmpty())
    }
}

/** The place [id] of the event's meeting zone, as the app sends it. */
internal fun meetingZone(id: Long) = MeetingLocationRequest(id, "Meeting zone", false)

/** The meeting [id] as the stand-in holds it: its status, the attendee it waits for, its place. */
internal fun standInMeeting(server: StandInServer, id: Long): List<String?> =
    server.stateList("meetings").single { it["id"]!!.jsonPrimitive.content == id.toString() }
        .let { listOf(it["status"], it["awaiting"], it["place"]?.jsonObject?.get("id")).map { v -> v?.jsonPrimitive?.content } }

/** Omar (attendee 2) invites Anna at 13:00 to the first table, as his app does; Anna's token stays. */
internal suspend fun omarInvitesAnna(server: StandInServer): Long {
    val koin = GlobalContext.get()
    val headers = koin.get<ApiEnvironment>().headers
    val anna = headers.authorization
    val auth = koin.get<DefaultAuthApi>()
    auth.requestPin(AuthPinRequest.Login("+15550100002"))
    val pin = server.messagesTo("+15550100002").last().substringAfter(": ")
    headers.authorization = "Bearer " + (auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success).token.accessToken
    val api = koin.get<DefaultMeetingsApi>()
    val id = api.createMeeting(MeetingCreateRequest(2L, 1L, "Demo", meetingZone(1L))).id!!
    api.coordinateMeeting(MeetingCoordinateRequest(id, meetingZone(1L), Date(ONE)))
    headers.authorization = anna
    return id
}

/** Opens Omar's Meetings tab, checks the options of the meeting's menu and picks [option]: the meeting details. */
internal fun chooseOnOmarsTab(activity: Activity, options: List<String>, option: String): MeetingDetailsView {
    Flow.get(activity).set(AttendeeKey(101, 2))
    val root = activity.window.decorView
    idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.tabLayout?.tabCount == 3 }
    find(root, AttendeeDetailsView::class.java).single().header.tabLayout.getTabAt(2)!!.select()
    idleUntil { find(root, AttendeeMeetingView::class.java).any { "Meeting zone" in texts(it) } }
    find(find(root, AttendeeMeetingView::class.java).single(), RecyclerView::class.java).single()
        .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    var menu: ListView? = null
    idleUntil {
        // The popup menu's window is one of the app's windows.
        @Suppress("UNCHECKED_CAST")
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val windows = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        menu = windows.toList().flatMap { find(it, ListView::class.java) }.lastOrNull()
        menu != null
    }
    val shown = (0 until menu!!.adapter.count).map { menu!!.adapter.getItem(it).toString() }
    assertEquals(options, shown)
    menu!!.performItemClick(null, shown.indexOf(option), 0)
    idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.binding?.loadingView?.visibility == View.GONE }
    return find(root, MeetingDetailsView::class.java).single()
}
