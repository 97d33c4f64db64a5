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

/** C10: a new attendee's e-mail on the request-PIN screen registers them; the PIN sent there signs them in (C3). */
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
        val activity = startWithEvent101Content()
        val koin = GlobalContext.get()
        val next = RegularScheduleKey(101, "schedule")
        val info = signInFromStart(next)
        // The names entered on the name entry (C5) that opens this screen.
        Flow.get(activity).set(RequestPinScreen(info, AuthName("Ivan", "Novak")))
        val contact = { activity.findViewById<EditText>(R.id.auth_request_pin_contact) }
        idleUntil { contact()?.isShown == true }

        contact()!!.setText("ivan.novak@mail.example")
        activity.findViewById<View>(R.id.auth_request_pin_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is AuthEnterPinKey }

        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("ivan.novak@mail.example").last().substringAfter(": "))
        idleUntil { Flow.get(activity).history.top<Any>() == next }
        val signedIn = runBlocking { koin.get<com.syrefen.auth.data.AuthRepository>().getCurrentCredentials(101L) }
        // The attendee the stand-in registered under the names is the one signed in.
        val found = runBlocking { koin.get<com.syrefen.api.DefaultAuthApi>().getProfiles("en", "Novak") }
        assertEquals(listOf(signedIn?.profileId), found.map { it.attendeeId })
    }
}
