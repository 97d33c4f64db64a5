package com.syrefen.multievent.ui.details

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
 * B7, in a JVM of its own (it ends on the Compose dashboard, whose running animations would keep a
 * later test's main looper busy).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventOpenScreenTest {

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
}
