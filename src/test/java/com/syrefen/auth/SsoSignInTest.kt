package com.syrefen.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.data.AuthRepository
import com.syrefen.multievent.ui.list.EventListScreen
import flow.Flow
import com.syrefen.auth.external.gazprom.CORPORATE_SSO_SIGN_IN
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C8: a start to an event whose only registration is the corporate SSO opens the SSO screen; its button signs in with the account the SSO confirms, and back leaves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SsoSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun corporateSsoSignsIn() {
        val koin = GlobalContext.get()
        val activity = startToSignIn(server, withProfile(setOf(EventComponent.Profile.RegistrationType.Gazprom)))
        val sso = { activity.findViewById<View>(R.id.container) }
        idleUntil { sso()?.isShown == true }
        sso()!!.performClick()

        // The SSO's sign-in page answers with the account it confirmed.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CORPORATE_SSO_SIGN_IN, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("token", "sso-token-berg").putExtra("user_id", "gid-3"))
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(3L, signedIn()?.profileId)
    }

    /** Back on the SSO screen leaves the sign-in: the event requires one, so for the events list. */
    @Test
    fun backLeavesTheSignIn() {
        val activity = startToSignIn(server, withProfile(setOf(EventComponent.Profile.RegistrationType.Gazprom)))
        idleUntil { activity.findViewById<View>(R.id.container)?.isShown == true }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { Flow.get(activity).history.top<Any>() is EventListScreen }
        assertEquals(listOf(EventListScreen::class.java), Flow.get(activity).history.map { it.javaClass })
    }
}
