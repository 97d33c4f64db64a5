package com.syrefen.auth

import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.attendees.AuthAttendeesKey
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.profile.ui.tearDownApp
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C1, C3, C6, C7 and C12: the sign-in's first screen that the event's Open button brings up; with an
 * ID, a PIN the server did not send is refused; without one, the method choice finds the attendees
 * by their last name, the one picked gets a PIN, and that PIN signs her in: the app goes on to the event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SignInScreensTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun thePickedAttendeeSignsInWithThePinSent() {
        // C1: nobody signed in, the event's Open button brings up the sign-in's first screen.
        val activity = startToSignIn(server)
        val koin = GlobalContext.get()
        idleUntil { "Sign in to the event" in texts(activity.window.decorView) }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthRootKey)
        assertTrue(texts(activity.window.decorView).toString(), "I have an ID" in texts(activity.window.decorView))

        // C3: with an ID, a PIN the server did not send is refused: the screen says so (in the event's own words) and nobody is signed in.
        activity.findViewById<View>(0x7f0a0a61)!!.performClick()
        idleUntil { "Enter your ID and PIN" in texts(activity.window.decorView) }
        // The digits typed so far show in the PIN's row.
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText("0000")
        val typed = { texts(activity.findViewById(com.syrefen.R.id.inputView)!!).joinToString("").trim() }
        idleUntil { typed() == "0000" }
        assertEquals("0000", typed())
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText("00000000")
        val error = { activity.findViewById<TextView>(com.syrefen.R.id.auth_enter_pin_error) }
        idleUntil { error()?.visibility == View.VISIBLE }
        assertEquals("No attendee with this e-mail or phone", error()!!.text.toString())
        assertEquals(null, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) })

        // C6: no ID after all: the method choice; the last name typed there finds the attendees.
        activity.findViewById<View>(com.syrefen.R.id.auth_enter_pin_button_register)!!.performClick()
        val lastName = { activity.findViewById<EditText>(com.syrefen.R.id.auth_select_method_last_name) }
        idleUntil { lastName() != null }
        lastName()!!.setText("Berg")
        activity.findViewById<View>(com.syrefen.R.id.auth_select_method_continue)!!.performClick()
        val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.syrefen.R.id.auth_attendees_list) }
        idleUntil { list()?.let { texts(it).any { "Lena" in it } } == true }
        val shown = texts(list()!!)
        assertTrue(shown.toString(), shown.any { "Anna" in it } && shown.none { "Omar" in it })

        // C7: the one picked gets a PIN (back there returns to the attendees); C3: typed on the PIN screen, it signs her in; C12: the sign-in from the start goes on to the event's dashboard.
        val pickAnna = {
            val anna = list()!!.let { l -> (0 until l.childCount).map(l::getChildAt).first { row -> texts(row).any { "Anna" in it } } }
            val sent = server.messagesTo("anna.berg@mail.example").size
            anna.performClick()
            idleUntil { server.messagesTo("anna.berg@mail.example").size > sent && activity.findViewById<View>(com.syrefen.R.id.editText) != null }
        }
        pickAnna()
        // Back on the PIN screen goes back to the attendees, where she is picked again.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthAttendeesKey && list()?.let { texts(it).any { "Anna" in it } } == true }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthAttendeesKey)
        pickAnna()
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
        idleUntil { Flow.get(activity).history.top<Any>() is DashboardKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is DashboardKey)
        assertEquals(1L, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L)?.profileId })
    }
}
