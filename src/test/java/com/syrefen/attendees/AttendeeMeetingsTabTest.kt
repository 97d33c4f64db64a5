package com.syrefen.attendees

import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.find
import com.syrefen.meetings.data.Meeting
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.profile.ui.signInForMeetings
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AttendeeMeetingsTabTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * F1: the attendee's Meetings tab shows the meeting with them from the server; its menu's cancel,
     * once confirmed, cancels it on the server.
     */
    @Test
    fun meetingIsCancelledFromTheAttendeesTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val invitation = signInForMeetings(server) {
            koin.get<DefaultMeetingsApi>().createMeeting(
                MeetingCreateRequest(1L, 2L, "Demo", MeetingLocationRequest(1L, "Meeting zone", false)))
        }

        Flow.get(activity).set(AttendeeKey(101, 2))
        val root = activity.window.decorView
        idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.tabLayout?.tabCount == 3 }
        val details = find(root, AttendeeDetailsView::class.java).single()
        details.header.tabLayout.getTabAt(2)!!.select()
        idleUntil { find(details, AttendeeMeetingView::class.java).any { "Meeting zone" in texts(it) } }
        val tab = find(details, AttendeeMeetingView::class.java).single()
        assertTrue(texts(tab).toString(), texts(tab).containsAll(listOf("Demo", "Meeting zone")))

        val list = find(tab, RecyclerView::class.java).single()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var menu: ListView? = null
        idleUntil {
            menu = windows().flatMap { find(it, ListView::class.java) }.lastOrNull()
            menu != null
        }
        val options = (0 until menu!!.adapter.count).map { menu!!.adapter.getItem(it).toString() }
        assertEquals(listOf("Cancel the meeting"), options)
        menu!!.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val model = AttendeeMeetingModel(101L, 2L)
        val profile = runBlocking { koin.get<ProfileRepository>().observeProfile(101L).first() }
        idleUntil {
            tab.binding.w.visibility == View.INVISIBLE &&
                runBlocking { model.meetings(profile).first() }.singleOrNull()?.status == Meeting.Status.Canceled
        }
        assertEquals(listOf(invitation.id to Meeting.Status.Canceled),
            runBlocking { model.meetings(profile).first() }.map { it.id to it.status })
        assertEquals(View.INVISIBLE, tab.binding.w.visibility)
    }

    /** The root views of the app's windows (the popup menu's among them). */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        return (global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>).toList()
    }
}
