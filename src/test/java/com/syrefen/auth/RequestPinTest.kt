package com.syrefen.auth

import android.view.View
import android.widget.EditText
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.common.AuthName
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.auth.requestpin.RequestPinScreen
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.dashboard.main.DashboardKey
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
import org.robolectric.shadows.ShadowDialog

/**
 * C6/C5/C10: from the start, the method choice's last name that finds nobody opens the name entry
 * with that name; the names entered open the request-PIN screen, where a login that is no e-mail
 * and no phone number is refused by the server, and whose e-mail registers the new attendee; the
 * PIN sent there signs them in (C3) and the app goes on to the event (C12).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class RequestPinTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    @Test
    fun theNewAttendeeRegistersAndSignsIn() {
        val activity = startToSignIn(server)
        val koin = GlobalContext.get()
        val signUp = { activity.findViewById<View>(R.id.auth_root_sign_up) }
        idleUntil { signUp() != null }
        signUp()!!.performClick()
        val lastName = { activity.findViewById<EditText>(R.id.auth_select_method_last_name) }
        idleUntil { lastName() != null }
        lastName()!!.setText("Novak")
        activity.findViewById<View>(R.id.auth_select_method_continue)!!.performClick()
        val nameEntry = { activity.findViewById<EditText>(R.id.input_last_name) }
        idleUntil { nameEntry()?.isShown == true }
        assertEquals("Novak", nameEntry()!!.text.toString())

        activity.findViewById<EditText>(R.id.input_first_name)!!.setText("Ivan ")
        activity.findViewById<View>(R.id.continue_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is RequestPinScreen }
        assertEquals(AuthName("Ivan", "Novak"), (Flow.get(activity).history.top<Any>() as RequestPinScreen).name)
        val contact = { activity.findViewById<EditText>(R.id.auth_request_pin_contact) }
        idleUntil { contact()?.isShown == true }

        contact()!!.setText("ada.okafor")
        activity.findViewById<View>(R.id.auth_request_pin_button)!!.performClick()
        idleUntil { shownDialogMessage() != null }
        assertEquals("Registration failed", shownDialogMessage())
        assertTrue(Flow.get(activity).history.top<Any>() is RequestPinScreen && server.messagesTo("ada.okafor").isEmpty())
        ShadowDialog.getLatestDialog().dismiss()

        contact()!!.setText("ivan.novak@mail.example")
        activity.findViewById<View>(R.id.auth_request_pin_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterPinKey }

        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("ivan.novak@mail.example").last().substringAfter(": "))
        idleUntil { Flow.get(activity).history.top<Any>() is DashboardKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is DashboardKey)
        val signedIn = runBlocking { koin.get<com.syrefen.auth.data.AuthRepository>().getCurrentCredentials(101L) }
        // The attendee the stand-in registered under the names is the one signed in.
        val found = runBlocking { koin.get<com.syrefen.api.DefaultAuthApi>().getProfiles("en", "Novak") }
        assertEquals(listOf(signedIn?.profileId), found.map { it.attendeeId })
    }
}
