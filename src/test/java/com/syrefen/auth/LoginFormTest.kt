package com.syrefen.auth

import android.view.View
import android.widget.EditText
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.enterlogin.AuthEnterLoginKey
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.syrefen.auth.data.AuthRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C2: an event that signs in by login opens the login form; an e-mail that no attendee has is
 * refused in the event's not-found words; with no connection, the form says so; an attendee's e-mail
 * gets a PIN and the PIN screen (C3), where that PIN signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoginFormTest {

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
    fun theEmailEnteredGetsAPin() {
        val activity = openLoginForm(server)
        // A lambda, so the field is looked up afresh on each call; it is null until the form is
        // laid out.
        val email = { activity.findViewById<EditText>(R.id.auth_login_input_email_edit) }
        idleUntil { email()?.isShown == true }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthEnterLoginKey)

        email()!!.setText("nobody@mail.example")
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
        idleUntil { shownDialogMessage() != null }
        assertEquals("No attendee with this e-mail or phone", shownDialogMessage())
        // Dismissing matters because shownDialogMessage reads the latest dialog while it is
        // showing, so a left-open dialog would satisfy the next wait at once.
        ShadowDialog.getLatestDialog().dismiss()

        email()!!.setText("anna.berg@mail.example")
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        // With no connection, the form says so and stays.
        server.unreachable {
            // Click and wait both run inside unreachable, so the request fails and its dialog
            // appears before the connection comes back.
            activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
            idleUntil { shownDialogMessage() != null }
        }
        assertEquals(listOf("No internet connection", true), listOf(shownDialogMessage(), Flow.get(activity).history.top<Any>() is AuthEnterLoginKey))
        ShadowDialog.getLatestDialog().dismiss()
        // The retry waits for Next to be enabled again after the failed request.
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterPinKey }
        assertTrue(texts(activity.window.decorView).toString(), "Enter your ID and PIN" in texts(activity.window.decorView))
        assertTrue(server.messagesTo("anna.berg@mail.example").last().startsWith("Your PIN"))

        // The PIN is the text after ": " in the last message, so "Your PIN: 1234" gives "1234".
        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
        // The credentials are read through the Koin repository; they stay null until the PIN
        // sign-in completes.
        val signedIn = { runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101L)?.profileId } }
        idleUntil { signedIn() != null }
        assertEquals(1L, signedIn())
    }
}
