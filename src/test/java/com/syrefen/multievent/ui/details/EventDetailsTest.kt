package com.syrefen.multievent.ui.details

import com.syrefen.screenTexts
import com.syrefen.stopApp
import com.syrefen.textViews
import android.view.View
import android.widget.EditText
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.app.AppState
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.multievent.ui.hint.HintScreen
import com.syrefen.multievent.ui.list.EventListScreen
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B7: a tap on an event of the list opens its details, loaded from what the list stored: title,
 * place, description and its buttons (open; register while registration runs). B6: the hint
 * screen opens by its key.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventDetailsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** Opens the events list and taps event 101's row; gives the texts of its details. */
    private fun openDetails(activity: MainActivity): List<String> {
        Flow.get(activity).set(EventListScreen())
        screenTexts(activity) { "Tech Forum 2026" in it }

        // The tap goes to the event's row.
        var row: View = textViews(activity.window.decorView).first { it.text.toString() == "Tech Forum 2026" }
        while ((row.parent as View) !is androidx.recyclerview.widget.RecyclerView) row = row.parent as View
        row.performClick()

        return screenTexts(activity) { "Two days of talks and workshops." in it }
    }

    @Test
    fun tapOnAnEventShowsItsDetails() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val texts = openDetails(activity)
        assertTrue(Flow.get(activity).history.top<Any>() is EventDetailsScreen)
        assertEquals(
            listOf("Tech Forum 2026", "Main Hall, Riverside Centre", "Two days of talks and workshops.", "Open", "Register"),
            texts.takeLast(5)
        )
    }

    /**
     * B7: "Open" on an event that asks for a sign-in (event 101 has no profile settings) leads to
     * the sign-in over the events list; the PIN the server sent signs in and the event's dashboard
     * opens, the event now the app's current one.
     */
    @Test
    fun openGoesThroughTheSignInIntoTheEvent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openDetails(activity)
        textViews(activity.window.decorView).first { it.text.toString() == "Open" }.performClick()
        idleUntil { "Sign in to the event" in texts(activity.window.decorView) }
        val history = Flow.get(activity).history.map { it }
        assertTrue(history.toString(), history.first() is AuthRootKey && history.last() is EventListScreen)
        assertEquals(101L, GlobalContext.get().get<AppState>().eventId)

        activity.findViewById<View>(0x7f0a0a61)!!.performClick()
        idleUntil { "Enter your ID and PIN" in texts(activity.window.decorView) }
        runBlocking { GlobalContext.get().get<DefaultAuthApi>().requestPin(AuthPinRequest.Login("anna.berg@mail.example")) }
        val pin = server.messagesTo("anna.berg@mail.example").last().substringAfter(": ")
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText(pin)
        idleUntil { Flow.get(activity).history.top<Any>() is DashboardKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is DashboardKey)
    }

    @Test
    fun hintOpensByItsKey() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Flow.get(activity).set(HintScreen())
        val texts = screenTexts(activity) { "How to find your event" in it }
        assertTrue(texts.toString(), "How to find your event" in texts)
    }
}
