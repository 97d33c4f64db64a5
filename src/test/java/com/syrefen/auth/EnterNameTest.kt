package com.syrefen.auth

import android.widget.EditText
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.auth.common.AuthName
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.requestpin.RequestPinScreen
import com.syrefen.auth.entername.EnterNameKey
import com.syrefen.auth.enterotp.EmailLogin
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * C5: a new user's one-time code verified, the names entered register them and sign them in (the
 * name step after the code screen, C4, which nothing in the app opens: set by hand, it does not
 * count); and from the start, the attendees found by a last name lead to the name entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EnterNameTest {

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
    fun theNamesEnteredRegisterAndSignIn() {
        val activity = startWithEvent101Content()
        val koin = GlobalContext.get()
        // The code sent to a new user's e-mail and verified, as the code screen (C4) does before it opens the name step.
        val email = "olga.weiss@mail.example"
        val token = runBlocking {
            val auth = koin.get<DefaultAuthApi>()
            val sent = auth.requestOtp(AuthOtpRequest.Email(email)) as AuthOtpResponse.Success
            auth.verifyOtp(AuthOtp(server.messagesTo(email).last().substringAfter(": "), sent.verificationToken))
            sent.verificationToken
        }
        val next = RegularScheduleKey(101, "schedule")
        val info = signInFromStart(next)
        Flow.get(activity).set(EnterNameKey(info, token, EmailLogin(email)))
        val continueButton = { activity.findViewById<android.view.View>(R.id.continue_button) }
        idleUntil { continueButton()?.isShown == true }

        activity.findViewById<EditText>(R.id.input_first_name)!!.setText("Olga")
        activity.findViewById<EditText>(R.id.input_last_name)!!.setText(" Weiss ")
        idleUntil { continueButton()!!.isEnabled }
        continueButton()!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() == next }

        assertEquals(next, Flow.get(activity).history.top<Any>())
        // The attendee the stand-in registered under the trimmed names is the one signed in.
        val signedIn = runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) }
        val found = runBlocking { koin.get<DefaultAuthApi>().getProfiles("en", "Weiss") }
        assertEquals(listOf(signedIn?.profileId), found.map { it.attendeeId })
    }

    /** C5 from the attendees found by a last name (C7): none of them, sign-up asks the names, with the last name searched for, then their PIN request (C10). */
    @Test
    fun signUpAsksTheNamesForThePinRequest() {
        val activity = startToSignIn(server)
        idleUntil { activity.findViewById<android.view.View>(R.id.auth_root_sign_up) != null }
        activity.findViewById<android.view.View>(R.id.auth_root_sign_up)!!.performClick()
        idleUntil { activity.findViewById<EditText>(R.id.auth_select_method_last_name) != null }
        activity.findViewById<EditText>(R.id.auth_select_method_last_name)!!.setText("Berg")
        activity.findViewById<android.view.View>(R.id.auth_select_method_continue)!!.performClick()
        val signUp = { activity.findViewById<android.view.View>(R.id.auth_attendees_sign_up) }
        idleUntil { signUp()?.isShown == true }
        signUp()!!.performClick()
        val lastName = { activity.findViewById<EditText>(R.id.input_last_name) }
        idleUntil { lastName()?.isShown == true }
        assertEquals("Berg", lastName()!!.text.toString())

        activity.findViewById<EditText>(R.id.input_first_name)!!.setText("Ivan ")
        activity.findViewById<android.view.View>(R.id.continue_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is RequestPinScreen }
        assertEquals(AuthName("Ivan", "Berg"), (Flow.get(activity).history.top<Any>() as RequestPinScreen).name)
    }
}
