package com.syrefen.auth

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.auth.entername.EnterNameKey
import com.syrefen.auth.enterotp.EmailLogin
import com.syrefen.auth.enterotp.EnterOtpKey
import com.syrefen.auth.enterotp.NewUser
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
import com.syrefen.ui.schedule.regular.RegularScheduleKey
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** C4: the one-time code sent to a new user's e-mail is checked; a wrong one is refused and cleared, the right one leads on to the name step (C5). */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EnterOtpTest {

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
    fun theCodeSentLeadsOnToTheNameStep() {
        val activity = startWithEvent101Content()
        val koin = GlobalContext.get()
        // The code sent to the e-mail a new user entered, as the login screen does before it opens this one.
        val email = "piet.mol@mail.example"
        val sent = runBlocking { koin.get<DefaultAuthApi>().requestOtp(AuthOtpRequest.Email(email)) as AuthOtpResponse.Success }
        val next = RegularScheduleKey(101, "schedule")
        val info = signInFromStart(next)
        Flow.get(activity).set(EnterOtpKey(info, EmailLogin(email), NewUser(sent.verificationToken)))
        val field = { activity.findViewById<EditText>(R.id.editText) }
        // The countdown before the code can be sent again runs.
        idleUntil { texts(activity.window.decorView).any { "Send again in" in it } }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).any { "Send again in" in it })

        val code = server.messagesTo(email).last().substringAfter(": ")
        field()!!.setText(if (code == "000000") "111111" else "000000")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Check code"))
        // OK empties the field for a fresh code.
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", field()!!.text.toString())

        field()!!.setText(code)
        idleUntil { Flow.get(activity).history.top<Any>() is EnterNameKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is EnterNameKey)
    }
}
