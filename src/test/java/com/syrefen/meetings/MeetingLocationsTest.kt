package com.syrefen.meetings

import com.syrefen.stopApp
import android.widget.EditText
import android.widget.TextView
import app.locations.LocationItemView2
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.auth.data.AuthRepository
import com.syrefen.find
import com.syrefen.meetings.ui.locations.list.MeetingLocationsKey
import com.syrefen.meetings.ui.locations.list.MeetingsLocationsSelectionView
import com.syrefen.meetings.ui.locations.local.MeetingLocationEditorView
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import com.syrefen.texts
import com.syrefen.toolbar.Toolbar
import flow.Flow
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import org.robolectric.Robolectric
import android.os.Looper
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.meetings.ui.locations.list.LocationHeaderItem
import com.syrefen.meetings.ui.locations.list.LocationItem
import com.syrefen.meetings.ui.locations.list.LocationSeparatorItem
import com.syrefen.meetings.ui.locations.list.LocationTitleItem
import com.syrefen.meetings.ui.locations.list.MeetingsLocationsSelectionModel
import com.syrefen.meetings.ui.locations.local.MeetingsEditLocationModel
import com.syrefen.meetings.ui.locations.local.saveLocation
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingLocationsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** F5: the place picker lists the event's free places, the meeting's typed place (chosen) and the user's own place from the editor. */
    @Test
    fun placesOfTheMeetingAndTheOwnPlaceAreListed() = runBlocking {
        val koin = GlobalContext.get()
        val login = "anna.berg@mail.example"
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        MeetingsEditLocationModel(101L).saveLocation("Lobby bar")

        val scope = MeetingDetailsScopeModel(MeetingDetailsScopeModel.Place(null, "Café"),
            MeetingDetailsScopeModel.Status.NEED_CONFIRMATION, Date(1_797_771_600_000L)) // 2026-12-20 13:00 UTC
        val model = MeetingsLocationsSelectionModel(101L, scope)
        model.load()
        val expected = listOf(LocationTitleItem, LocationItem(1L, "Meeting zone", false), LocationItem(2L, "Meeting zone", false),
            LocationSeparatorItem.Instance, LocationItem(-6L, "Café", true), LocationHeaderItem(false), LocationItem(-5L, "Lobby bar", false))
        val deadline = System.currentTimeMillis() + 10_000
        while (model.locationsFlow.replayCache.lastOrNull() != expected && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals(expected, model.locationsFlow.replayCache.last())
    }

    /** F5: "Add my place" in the place picker opens the editor; the place saved there (trimmed) is listed, and picked it is the meeting's on going back. */
    @Test
    fun ownPlaceAddedInTheEditorIsPicked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        val koin = GlobalContext.get()
        // The sign-in waits on the main looper, so it runs beside it while the looper idles here.
        val signIn = thread { runBlocking {
            val login = "anna.berg@mail.example"
            koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
            koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
            koin.get<ApiEnvironment>().headers.authorization =
                "Bearer " + koin.get<AuthRepository>().currentCredentials(101L).first().token
        } }
        repeat(10) { if (signIn.isAlive) idleUntil { !signIn.isAlive } }

        Flow.get(activity).set(MeetingLocationsKey(101L, 2L))
        val root = activity.window.decorView
        idleUntil { find(root, MeetingsLocationsSelectionView::class.java).any { "Add my place" in texts(it) } }
        find(root, TextView::class.java).single { it.text == "Add my place" }.performClick()
        idleUntil { find(root, MeetingLocationEditorView::class.java).isNotEmpty() }
        val editor = find(root, MeetingLocationEditorView::class.java).single()
        editor.findViewById<EditText>(com.syrefen.R.id.meetings_edit_location_edit)!!.setText("  Lobby bar ")
        editor.findViewById<Toolbar>(com.syrefen.R.id.meetings_location_host)!!.menu.performIdentifierAction(com.syrefen.R.id.menu_item_save, 0)

        idleUntil { find(root, LocationItemView2::class.java).any { "Lobby bar" in texts(it) } }
        find(root, LocationItemView2::class.java).single { "Lobby bar" in texts(it) }.performClick()
        val scope = Flow.getService<MeetingDetailsScopeModel>("meeting-details-scope:2", find(root, MeetingsLocationsSelectionView::class.java).single().context)!!
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(MeetingDetailsScopeModel.Place(null, "Lobby bar"), scope.meeting)
    }
}
