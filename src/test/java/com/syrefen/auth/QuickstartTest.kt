package com.syrefen.auth

import android.widget.Button
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.Profile
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.Credentials
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.auth.quckstart.QuickstartKey
import com.syrefen.profile.data.ProfileRepository2
import com.syrefen.stopApp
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
 * C9: with the user still signed in to another event (102, his step-2 token kept there), the start's
 * sign-in to event 101 opens the quickstart with that profile, and confirming signs in to event 101
 * with the token.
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
    fun signsInWithTheTokenOfTheProfileShown() {
        val koin = GlobalContext.get()
        // Omar signed in to event 102 (which the stand-in holds no attendees of): his token there,
        // his profile and the sign-in's history, as the sign-in service keeps them.
        runBlocking {
            koin.get<AuthRepository>().setCurrentCredentials(102, Credentials(2, "quickstart-omar"))
            koin.get<ProfileRepository2>().saveProfile(102, Profile(2))
            koin.get<RoomAuthHistoryRepository>().saveHistory(102, 2)
        }
        val activity = startToSignIn()
        idleUntil { Flow.get(activity).history.top<Any>() is QuickstartKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is QuickstartKey)
        idleUntil { texts(activity.window.decorView).contains("Omar Haddad") }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).contains("Omar Haddad"))

        activity.findViewById<Button>(R.id.auth_quickstart_confirm)!!.performClick()
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(2L, signedIn()?.profileId)
    }
}
