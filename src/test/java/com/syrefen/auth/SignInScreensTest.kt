package com.syrefen.auth

import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.root.AuthRootKey
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import kotlinx.coroutines.launch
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
 * C1 and C3: the sign-in's first screen, then the PIN the server sent signs the attendee in.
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
    fun tearDown() {
        stopApp()
    }

    private lateinit var next: RegularScheduleKey

    /** Starts the app with event 101 open, then shows the sign-in's first screen (C1). */
    private fun openRoot(): MainActivity {
        val activity = startWithEvent101Content()
        next = RegularScheduleKey(101, "schedule")
        val info = signInFromStart(next)

        Flow.get(activity).set(AuthRootKey(info))
        idleUntil { "Sign in to the event" in texts(activity.window.decorView) }
        return activity
    }

    /** C3: the PIN typed on the PIN screen signs in, and the user goes on to the screen after the sign-in. */
    private fun enterPin(activity: MainActivity, pin: String) {
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText(pin)
        idleUntil { Flow.get(activity).history.top<Any>() == next }
        assertEquals(next, Flow.get(activity).history.top<Any>())
    }

    @Test
    fun theIdAndPinSentSignIn() {
        val activity = openRoot()
        val koin = GlobalContext.get()
        assertTrue(texts(activity.window.decorView).toString(), "I have an ID" in texts(activity.window.decorView))

        activity.findViewById<View>(0x7f0a0a61)!!.performClick()
        idleUntil { "Enter your ID and PIN" in texts(activity.window.decorView) }

        val login = "anna.berg@mail.example"
        runBlocking { koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login)) }
        val pin = server.messagesTo(login).last().substringAfter(": ")

        // A PIN the server did not send is refused: the screen says so and nobody is signed in.
        activity.findViewById<EditText>(com.syrefen.R.id.editText)!!.setText(if (pin == "00000000") "11111111" else "00000000")
        val error = { activity.findViewById<TextView>(com.syrefen.R.id.auth_enter_pin_error) }
        idleUntil { error()?.visibility == View.VISIBLE }
        assertEquals("Sign-in service not found", error()!!.text.toString())
        assertEquals(null, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) })

        enterPin(activity, pin)
        assertEquals(1L, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L)?.profileId })
    }

    /** C7: the attendees found by a last name; the one picked gets a PIN and signs in with it (C3). */
    @Test
    fun thePickedAttendeeSignsInWithThePinSent() {
        val activity = openRoot()
        val koin = GlobalContext.get()
        // What the method choice (C6) finds for the last name, as it opens this screen.
        val found = runBlocking { koin.get<DefaultAuthApi>().getProfiles(koin.get<com.syrefen.events.EventsRepository>().getEventId(101), "Berg") }
        val info = signInFromStart(next)
        Flow.get(activity).set(com.syrefen.auth.attendees.AuthAttendeesKey(info, "Berg", found))
        val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.syrefen.R.id.auth_attendees_list) }
        idleUntil { list()?.let { texts(it).any { "Lena" in it } } == true }
        val shown = texts(list()!!)
        assertTrue(shown.toString(), shown.any { "Anna" in it } && shown.none { "Omar" in it })

        val anna = list()!!.let { l -> (0 until l.childCount).map(l::getChildAt).first { row -> texts(row).any { "Anna" in it } } }
        val sent = server.messagesTo("anna.berg@mail.example").size
        anna.performClick()
        idleUntil { server.messagesTo("anna.berg@mail.example").size > sent && activity.findViewById<View>(com.syrefen.R.id.editText) != null }

        enterPin(activity, server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
        assertEquals(1L, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L)?.profileId })
    }

    /** C6: without an ID the method choice opens; the last name typed there finds the attendees (C7). */
    @Test
    fun theLastNameChosenFindsTheAttendees() {
        val activity = openRoot()
        activity.findViewById<View>(com.syrefen.R.id.auth_root_sign_up)!!.performClick()
        val lastName = { activity.findViewById<EditText>(com.syrefen.R.id.auth_select_method_last_name) }
        idleUntil { lastName() != null }
        lastName()!!.setText("Berg")
        activity.findViewById<View>(com.syrefen.R.id.auth_select_method_continue)!!.performClick()
        val list = { activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.syrefen.R.id.auth_attendees_list) }
        idleUntil { list()?.let { texts(it).any { "Anna" in it } } == true }
        assertTrue(texts(activity.window.decorView).toString(), list()?.let { texts(it).any { "Anna" in it } } == true)
    }

    /** C12: a sign-in started as the splash starts it opens the first screen, and once signed in leads past it. */
    @Test
    fun theStartSignInOpensTheRootUntilSignedIn() {
        val activity = openRoot()
        val koin = GlobalContext.get()
        Flow.get(activity).set(next)
        val start = { kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            koin.get<com.syrefen.auth.service.AuthServiceContract>().create(com.syrefen.auth.service.AuthBehaviourStart(flow.o_2(activity), 101)).execute()
        } }
        start()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthRootKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthRootKey)

        com.syrefen.tasks.signInAsAnna(server)
        start()
        idleUntil { Flow.get(activity).history.top<Any>() !is AuthRootKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is com.syrefen.dashboard.main.DashboardKey)
    }
}
