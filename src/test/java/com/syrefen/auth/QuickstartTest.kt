package com.syrefen.auth

import android.widget.Button
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.quckstart.QuickstartKey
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
        signInTo102AndLeave(server, activity)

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
