package com.syrefen.meetings

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.find
import com.syrefen.meetings.ui.list.MeetingItemView
import com.syrefen.meetings.ui.list.MeetingsKey
import com.syrefen.ui.recycler.RecyclerDecoration
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.profile.ui.openEvent101SignedIn
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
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

/** F2: my meetings list the meeting I invited an attendee to under its status header; its row opens that attendee. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MyMeetingsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun myMeetingOpensTheAttendeeMet() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101SignedIn(server)
        runBlocking {
            GlobalContext.get().get<DefaultMeetingsApi>().createMeeting(
                MeetingCreateRequest(1L, 2L, "Demo", MeetingLocationRequest(1L, "Meeting zone", false)))
        }
        Flow.get(activity).set(MeetingsKey(101))
        val root = activity.window.decorView
        idleUntil { find(root, MeetingItemView::class.java).isNotEmpty() }
        assertTrue("My meetings" in texts(root))
        assertTrue("Set your meeting times" in texts(root)) // the row after my meetings (MeetingsAdapter)
        val row = find(root, MeetingItemView::class.java).single()
        val list = row.parent as RecyclerView // F2: the status header is laid out in room above its meeting
        val header = (list.getItemDecorationAt(0) as RecyclerDecoration).layouts[list.getChildAdapterPosition(row)]!!
        assertEquals("Waiting for an answer", header.text.toString())
        assertTrue(row.top - list.layoutManager!!.getDecoratedTop(row) > header.height)
        row.performClick()

        idleUntil { find(root, AttendeeDetailsView::class.java).isNotEmpty() }
        val details = find(root, AttendeeDetailsView::class.java).single()
        idleUntil { details.header.nameView.text.isNotEmpty() }
        assertEquals("Omar Haddad", details.header.nameView.text.toString()) // attendee 2, invited above
    }
}
