/*
 * Sets up a meeting on the server that Omar proposed and Anna confirmed, then opens the event from
 * the start and reaches Omar's Meetings tab. From the meeting's menu it chooses Change, opens the
 * place picker from the details footer, and adds a place through the editor. It picks that place,
 * goes back, and sends the change with Suggest. Last, it checks the meeting the server stores: its
 * status, the value "2" and the exact place JSON. Every UI step waits with idleUntil for the
 * screen it expects before acting.
 */
package com.syrefen.meetings

import android.view.View
import android.widget.EditText
import app.locations.LocationItemView2
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.find
import com.syrefen.meetings.ui.details.MeetingDetailsView
import com.syrefen.meetings.ui.locations.list.MeetingsLocationsSelectionView
import com.syrefen.meetings.ui.locations.local.MeetingLocationEditorView
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.toolbar.Toolbar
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
class MeetingLocationsTest {
    /**
     * A single server serves the whole class. The single() calls on its "meetings" list below rely
     * on it holding only this test's meeting.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /**
     * F5: the place row of a new meeting with Omar (his Meetings tab, by the link syrefen:///attendee/2) opens the place
     * picker with the event's two tables; "Add my place" opens the editor, and the place saved there (trimmed) is listed
     * and, picked, is the meeting's place on going back.
     */
    @Test
    fun ownPlaceAddedInTheEditorIsPicked() {
        // The id returned is used to confirm the meeting before the app opens and to read it back
        // at the end.
        val id = omarInvitesAnna(server)
        annaConfirms(server, id)
        val app = openEvent101FromStart(server)
        val activity = app.get()
        val root = activity.window.decorView
        val menu = meetingMenu(openOmarsMeetingsTab(app, "Meeting zone"))
        // The menu offers exactly these two options in this order, so position 0 clicked next is
        // Change.
        assertEquals(listOf("Change", "Cancel the meeting"), options(menu))
        menu.performItemClick(null, 0, 0)
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.binding?.loadingView?.visibility == View.GONE }
        // The footer row is what opens the place picker in this flow.
        find(root, MeetingDetailsView::class.java).single().binding.footerBinding.root.performClick()

        idleUntil { find(root, MeetingsLocationsSelectionView::class.java).any { "Add my place" in texts(it) } }
        // Before any place is added, exactly two listed places contain "Meeting zone".
        assertEquals(2, find(root, LocationItemView2::class.java).count { "Meeting zone" in texts(it) })
        tap(root, "Add my place")
        idleUntil { find(root, MeetingLocationEditorView::class.java).isNotEmpty() }
        val editor = find(root, MeetingLocationEditorView::class.java).single()
        // Leading and trailing spaces are entered so the exact JSON checked at the end shows that
        // the saved name was trimmed.
        editor.findViewById<EditText>(com.syrefen.R.id.meetings_edit_location_edit)!!.setText("  Lobby bar ")
        // Save is triggered through the toolbar menu's item action, not through a click on a view.
        editor.findViewById<Toolbar>(com.syrefen.R.id.meetings_location_host)!!.menu.performIdentifierAction(com.syrefen.R.id.menu_item_save, 0)

        idleUntil { find(root, LocationItemView2::class.java).any { "Lobby bar" in texts(it) } }
        // single() also fails if the new place was listed twice.
        find(root, LocationItemView2::class.java).single { "Lobby bar" in texts(it) }.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { find(root, MeetingDetailsView::class.java).singleOrNull()?.let { "Lobby bar" in texts(it) } == true }
        val details = find(root, MeetingDetailsView::class.java).single()
        assertTrue(texts(root).toString(), "Lobby bar" in texts(details))
        // For a meeting that is already confirmed, the action button reads Suggest.
        assertEquals("Suggest", details.binding.actionButton.text.toString())
        details.binding.actionButton.performClick()
        // The wait is on the stored place, because only the place shows that the suggestion
        // reached the server.
        idleUntil { server.stateList("meetings").single()["place"]?.toString()?.contains("Lobby bar") == true }
        // After the suggestion, the meeting's first two values read NeedConfirmation and "2". The
        // changed place therefore waits for confirmation again.
        assertEquals(listOf("NeedConfirmation", "2"), standInMeeting(server, id).take(2))
        // The stored place has only a name key, and its value is "Lobby bar" without the
        // surrounding spaces.
        assertEquals("{\"name\":\"Lobby bar\"}", server.stateList("meetings").single()["place"].toString())
    }
}
