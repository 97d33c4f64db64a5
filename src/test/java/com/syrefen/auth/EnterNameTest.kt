package com.syrefen.auth

import android.widget.EditText
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.attendees.AuthAttendeesKey
import com.syrefen.auth.common.AuthName
import com.syrefen.auth.common.toolbar.AuthToolbarView
import com.syrefen.find
import com.syrefen.auth.requestpin.RequestPinScreen
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import flow.Flow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** C5: from the start, the attendees found by a last name lead to the name entry, which back and its arrow leave. */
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
        // Back, and the toolbar's arrow, go back from the name entry to the attendees found.
        val backToAttendees = { leave: () -> Unit ->
            leave()
            idleUntil { Flow.get(activity).history.top<Any>() is AuthAttendeesKey && signUp()?.isShown == true }
            assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is AuthAttendeesKey)
            signUp()!!.performClick()
            idleUntil { lastName()?.isShown == true }
        }
        backToAttendees { activity.onBackPressedDispatcher.onBackPressed() }
        backToAttendees { find(activity.window.decorView, AuthToolbarView::class.java).single().let { find(it, android.widget.ImageButton::class.java).single().performClick() } }

        activity.findViewById<EditText>(R.id.input_first_name)!!.setText("Ivan ")
        activity.findViewById<android.view.View>(R.id.continue_button)!!.performClick()
        idleUntil { Flow.get(activity).history.top<Any>() is RequestPinScreen }
        assertEquals(AuthName("Ivan", "Berg"), (Flow.get(activity).history.top<Any>() as RequestPinScreen).name)
    }
}
