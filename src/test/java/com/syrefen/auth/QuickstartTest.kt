package com.syrefen.auth

import android.view.View
import android.widget.Button
import android.widget.EditText
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.quckstart.QuickstartKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.menu.MenuScreen
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.openMenu
import com.syrefen.multievent.scrollMenuTo
import com.syrefen.multievent.startAtEventsList
import com.syrefen.multievent.ui.list.EventListScreen
import com.syrefen.stopApp
import com.syrefen.tap
import com.syrefen.tasks.idleUntil
import com.syrefen.texts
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
 * C9: signed in to another event (102, by its login form) and back on the events list, the user
 * opens event 101: its sign-in is the quickstart with the profile of that sign-in, and confirming
 * signs in to event 101 with its token (as the same person there).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class QuickstartTest {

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
    fun signsInWithTheSignInOfAnotherEvent() {
        val koin = GlobalContext.get()
        val activity = startAtEventsList().get()
        val flow = Flow.get(activity)
        // Anna signs in to event 102 by its login form with the PIN sent to her e-mail, then leaves it by its menu.
        openDetailsOf(activity, "Design Week 2025")
        tap(activity.window.decorView, "Open")
        val email = { activity.findViewById<EditText>(R.id.auth_login_input_email_edit) }
        idleUntil { email()?.isShown == true }
        email()!!.setText("anna.berg@mail.example")
        idleUntil { activity.findViewById<View>(R.id.auth_login_input_next)?.isEnabled == true }
        activity.findViewById<View>(R.id.auth_login_input_next)!!.performClick()
        idleUntil { server.messagesTo("anna.berg@mail.example").isNotEmpty() && activity.findViewById<View>(R.id.editText) != null }
        activity.findViewById<EditText>(R.id.editText)!!.setText(server.messagesTo("anna.berg@mail.example").last().substringAfter(": "))
        idleUntil { flow.history.top<Any>().let { it is DashboardKey || it is MenuScreen } }
        if (flow.history.top<Any>() is DashboardKey) openMenu(activity)
        assertEquals(21L, runBlocking { koin.get<AuthRepository>().getCurrentCredentials(102)?.profileId })
        scrollMenuTo(activity, "Leave the event")
        tap(activity.window.decorView, "Leave the event")
        idleUntil { flow.history.top<Any>() is EventListScreen }

        openDetailsOf(activity)
        tap(activity.window.decorView, "Open")
        idleUntil { flow.history.top<Any>() is QuickstartKey && "Anna Berg" in texts(activity.window.decorView) }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is QuickstartKey)
        assertTrue(texts(activity.window.decorView).toString(), "Anna Berg" in texts(activity.window.decorView))

        activity.findViewById<Button>(R.id.auth_quickstart_confirm)!!.performClick()
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(1L, signedIn()?.profileId)
    }
}
