package com.syrefen.meetings

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.attendees.ui.details.AttendeeDetailsView
import com.syrefen.attendees.ui.search.AttendeesSearchView
import com.syrefen.find
import com.syrefen.meetings.ui.list.MeetingItemView
import com.syrefen.meetings.ui.list.MeetingsView
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101AsAnna
import com.syrefen.tasks.openFromMenu
import com.syrefen.texts
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.recycler.RecyclerDecoration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * F2: the menu's Meetings cell opens my meetings: Omar's invitation from the server under its status header, then the
 * row asking to set my meeting times; the row opens Omar; the toolbar's add starts a new meeting by the attendee search,
 * whose found attendee opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MyMeetingsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    /**
     * Runs after each test, even a failing one.
     */
    @After
    fun tearDown() = tearDownApp()

    @Test
    fun myMeetingsListTheInvitationAndStartANewOne() {
        // Called on the same server before the activity opens.
        omarInvitesAnna(server)
        val activity = openEvent101AsAnna(server)
        openFromMenu(activity, "Meetings")
        val root = activity.window.decorView
        // The row is added after the list loads, so reading texts earlier could see an empty
        // screen.
        idleUntil { find(root, MeetingItemView::class.java).isNotEmpty() }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Meetings", "Set your meeting times")))
        val row = find(root, MeetingItemView::class.java).single()
        val list = row.parent as RecyclerView // the status header is laid out in room above its meeting
        // The header is keyed by the row's adapter position; !! fails the test when no header
        // exists for that position.
        val header = (list.getItemDecorationAt(0) as RecyclerDecoration).layouts[list.getChildAdapterPosition(row)]!!
        assertEquals("Waiting for my answer", header.text.toString())
        // The gap between the row's top and its decorated top is the space the decoration
        // reserves: with a decorated top of 0, a row top of 48 and a header height of 40, 48 - 0 >
        // 40 passes.
        assertTrue(row.top - list.layoutManager!!.getDecoratedTop(row) > header.height)
        row.performClick()
        // singleOrNull gives null while zero or several details views exist, so the wait also
        // continues until the name text is filled in.
        idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.nameView?.text?.isNotEmpty() == true }
        assertEquals("Omar Haddad", find(root, AttendeeDetailsView::class.java).single().header.nameView.text.toString())

        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(root, MeetingsView::class.java).isNotEmpty() }
        // Runs the add action through the toolbar's menu without a click on its view.
        find(root, MeetingsView::class.java).single().findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.meetings_view_menu_add, 0)
        idleUntil { find(root, AttendeesSearchView::class.java).isNotEmpty() && find(root, EditText::class.java).isNotEmpty() }
        // Takes the first EditText found, which is assumed to be the search field.
        find(root, EditText::class.java).first().setText("Haddad")
        idleUntil { "Omar Haddad" in texts(root) }
        tap(root, "Omar Haddad")
        idleUntil { find(root, AttendeeDetailsView::class.java).singleOrNull()?.header?.nameView?.text?.isNotEmpty() == true }
        assertEquals("Omar Haddad", find(root, AttendeeDetailsView::class.java).single().header.nameView.text.toString())
    }
}
