package com.syrefen.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import flow.Flow
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C2/C3/C7: the PIN requests and sign-ins that the stand-in refuses from its state, and what the sign-in screens say:
 * a profile awaiting moderation (event 102 moderates its registrations) gets no PIN on the login form; three wrong
 * PINs in a row on the PIN screen block the contact for a while, even its right PIN; a blocked contact picked among
 * the attendees gets none; a phone that got its limit of texts goes on to the PIN screen, which says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PinRefusalsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** On the login form, [login] typed and Next tapped. */
    private fun requestPin(activity: MainActivity, login: String) {
        val email = { activity.findViewById<EditText>(R.id.auth_login_input_email_edit) }
        idleUntil { email()?.isShown == true }
        email()!!.setText(login)
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
    }

    /** The message of the dialog that shows next. */
    private fun dialogMessage(): String {
        idleUntil { shownDialogMessage() != null }
        return shownDialogMessage()!!
    }

    /** From the start to event 102's login form, whose Open button shows it. */
    private fun open102LoginForm(): MainActivity {
        val activity = startAtEventsList().get()
        openDetailsOf(activity, "Design Week 2025")
        tap(activity.window.decorView, "Open")
        return activity
    }

    /** What is sent meanwhile from another device to an event (101, or the one of [token]) on the stand-in: [json] posted to [path]. */
    private fun fromElsewhere(path: String, json: String, token: String = "event-101-token") {
        val connection = URL("http://127.0.0.1:${server.port}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-API-Token", token)
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        connection.responseCode
    }

    @Test
    fun aProfileAwaitingModerationGetsNoPin() {
        requestPin(open102LoginForm(), "ivo.petrov@mail.example")
        assertEquals("Your profile needs moderation", dialogMessage())
        assertEquals(emptyList<String>(), server.messagesTo("ivo.petrov@mail.example"))
    }

    @Test
    fun wrongPinsBlockTheContact() {
        // Anna's profile at event 102.
        val activity = open102LoginForm()
        requestPin(activity, "anna.berg@mail.example")
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterPinKey && activity.findViewById<View>(R.id.editText) != null }
        val error = { activity.findViewById<TextView>(R.id.auth_enter_pin_error) }
        val tries = { server.stateList("profiles").single { it["attendeeId"]?.jsonPrimitive?.content == "21" }.let { it["wrongPins"] ?: it["blockedUntil"] } }
        for (wrong in listOf("00000001", "00000002", "00000003")) {
            val before = tries()
            activity.findViewById<EditText>(R.id.editText)!!.setText(wrong)
            idleUntil { tries() != before && error()?.visibility == View.VISIBLE }
        }
        // Blocked now: the PIN that was sent is refused too.
        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
        idleUntil { error()?.text?.toString() == "Sign-in is blocked" }
        assertEquals(listOf(View.VISIBLE, true), listOf(error()!!.visibility, Flow.get(activity).history.top<Any>() is AuthEnterPinKey))
    }

    @Test
    fun aBlockedContactGetsNoPin() {
        // Someone elsewhere tries three wrong PINs for Anna's e-mail; then she picks herself among the attendees.
        repeat(3) { fromElsewhere("auth/login", """{"login": "anna.berg@mail.example", "password": "0000000$it"}""") }
        val sent = server.messagesTo("anna.berg@mail.example").size
        val activity = startToSignIn(server)
        idleUntil { activity.findViewById<View>(R.id.auth_root_sign_up) != null }
        activity.findViewById<View>(R.id.auth_root_sign_up)!!.performClick()
        idleUntil { activity.findViewById<EditText>(R.id.auth_select_method_last_name) != null }
        activity.findViewById<EditText>(R.id.auth_select_method_last_name)!!.setText("Berg")
        activity.findViewById<View>(R.id.auth_select_method_continue)!!.performClick()
        val list = { activity.findViewById<RecyclerView>(R.id.auth_attendees_list) }
        idleUntil { list()?.let { texts(it).any { "Anna" in it } } == true }
        list()!!.let { l -> (0 until l.childCount).map(l::getChildAt).first { row -> texts(row).any { "Anna" in it } } }.performClick()
        assertEquals("This contact is blocked", dialogMessage())
        assertEquals(sent, server.messagesTo("anna.berg@mail.example").size)
    }

    @Test
    fun aPhoneGetsNoMoreTextsThanItsLimit() {
        // Pavel's phone got three PINs for event 102, asked for on another device; then he asks on its login form by his phone.
        repeat(3) { fromElsewhere("auth/pin", """{"login": "+79123456789"}""", "event-102-token") }
        val activity = open102LoginForm()
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_switch_type)?.isShown == true }
        activity.findViewById<View>(R.id.auth_login_input_switch_type)!!.performClick()
        val phone = { activity.findViewById<EditText>(R.id.auth_login_input_phone_edit) }
        idleUntil { phone()?.isShown == true }
        phone()!!.setText("9123456789")
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()

        // The PIN screen says that no code can be sent, and offers help in its dialog.
        val error = { activity.findViewById<TextView>(R.id.auth_enter_pin_error) }
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterPinKey && error()?.isShown == true }
        assertEquals("Unable to change the phone number", error()!!.text.toString())
        assertEquals("Recover anyway Did not get the code?", dialogMessage())
        assertEquals(3, server.messagesTo("+79123456789").size)
    }
}
