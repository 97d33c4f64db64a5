package com.syrefen.auth

import android.widget.Button
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.quckstart.QuickstartKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.multievent.openDetailsOf
import com.syrefen.multievent.startAtEventsList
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
 * signs in to event 101 with its token (as the same person there) and goes on to the event; the
 * second button opens the profile editor over it.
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

    /** From the start, signed in to 102 and left, event 101's Open: its quickstart with Anna's profile; taps [button] there. */
    private fun confirmQuickstart(button: Int): Flow {
        val activity = startAtEventsList().get()
        val flow = Flow.get(activity)
        signInTo102AndLeave(server, activity)

        openDetailsOf(activity)
        tap(activity.window.decorView, "Open")
        idleUntil { flow.history.top<Any>() is QuickstartKey && "Anna Berg" in texts(activity.window.decorView) }
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is QuickstartKey)
        assertTrue(texts(activity.window.decorView).toString(), "Anna Berg" in texts(activity.window.decorView))
        activity.findViewById<Button>(button)!!.performClick()
        return flow
    }

    @Test
    fun signsInWithTheSignInOfAnotherEvent() {
        val flow = confirmQuickstart(R.id.auth_quickstart_confirm)
        val signedIn = { runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null && flow.history.top<Any>() is DashboardKey }
        assertEquals(1L, signedIn()?.profileId)
        assertTrue(flow.history.top<Any>().toString(), flow.history.top<Any>() is DashboardKey)
    }

    @Test
    fun theSecondButtonOpensTheProfileEditorOverTheEvent() {
        val flow = confirmQuickstart(R.id.auth_quickstart_edit)
        idleUntil { flow.history.top<Any>() is EditProfileKey }
        assertEquals(flow.history.toString(), listOf(EditProfileKey::class.java, DashboardKey::class.java), flow.history.map { it.javaClass })
    }
}
