package com.syrefen.meetings

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationItemView2
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.MeetingsApiClient
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.MeetingDayInterval
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.details.AttendeeKey
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingView
import com.syrefen.find
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.ui.date.MeetingDateSelectionView
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.profile.ui.signInForMeetings
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import java.util.Date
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

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingInviteTest {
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
     * F1/F3/F4/F5: Invite on an attendee's Meetings tab opens the meeting details; the place picked in the
     * place picker, the time picked in the slot picker and the subject are sent, and the tab shows the invitation.
     */
    @Test
    fun invitationIsSentFromTheAttendeesTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        val one = 1_797_771_600_000L // 2026-12-20 13:00 UTC; Omar is away from 13:30
        signInForMeetings(server) {
            koin.get<MeetingsApiClient>().setDayIntervals(MeetingDaysIntervalsRequest(listOf(
                MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(one), Date(one + 3_600_000L)))))))
            koin.get<IntervalsRepository>().refresh(1L)
        }

        Flow.get(activity).set(AttendeeKey(101, 2))
        val root = activity.window.decorView
        idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.tabLayout?.tabCount == 3 }
        find(root, AttendeeDetailsView::class.java).single().header.tabLayout.getTabAt(2)!!.select()
        idleUntil { find(root, AttendeeMeetingView::class.java).any { "Invite to a meeting" in texts(it) } }
        find(find(root, AttendeeMeetingView::class.java).single(), Button::class.java).single { it.text == "Invite to a meeting" }.performClick()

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

        idleUntil { find(root, MeetingDateSelectionView::class.java).singleOrNull()?.let { it.findViewById<View>(com.syrefen.R.id.infoLayout)!!.visibility == View.GONE } == true }
        val picker = find(root, MeetingDateSelectionView::class.java).single()
        picker.findViewById<Button>(com.syrefen.R.id.sendView)!!.performClick()

        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.let { "20 December, 1:00 PM" in texts(it) } == true }
        val filled = find(root, MeetingDetailsView::class.java).single()
        assertTrue(texts(filled).toString(), texts(filled).containsAll(listOf("20 December, 1:00 PM", "Meeting zone")))
        filled.binding.inputField.setText("Demo")
        filled.binding.actionButton.performClick()

        val model = AttendeeMeetingModel(101L, 2L)
        val profile = runBlocking { koin.get<ProfileRepository>().observeProfile(101L).first() }
        idleUntil { find(root, MeetingDetailsView::class.java).isEmpty() && find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.tabLayout?.tabCount == 3 }
        find(root, AttendeeDetailsView::class.java).single().header.tabLayout.getTabAt(2)!!.select()
        idleUntil { find(root, AttendeeMeetingView::class.java).any { "Meeting zone" in texts(it) } }
        assertTrue(texts(find(root, AttendeeMeetingView::class.java).single()).containsAll(listOf("Demo", "Meeting zone")))
        assertEquals(listOf(listOf(Meeting.Status.WaitConfirmation, Date(one), "Meeting zone", "Demo")),
            runBlocking { model.meetings(profile).first() }.map { listOf(it.status, it.startTime, it.locationName, it.subject) })
    }
}
