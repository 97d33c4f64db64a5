package com.syrefen.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.selectmethod.AuthSelectMethodKey
import com.syrefen.auth.sso.GoogleAuthKey
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.tasks.idleUntil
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/**
 * C8: a start with an event whose only registration is Google opens its Google sign-in; the button
 * asks the Credential Manager (the device's Google account provider) for an ID token, and the
 * stand-in server signs in the profile linked to that Google account. C6: the method choice's Google
 * button signs in the same way and goes on to the event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class GoogleSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    /** The device's Google account; this host has no framework Credential Manager service (its binder answers nothing), so the Credential Manager takes the manifest's provider. */
    private fun googleAccountOnTheDevice() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account("omar.haddad@gmail.example", "com.google"))
    }

    @Test
    fun googleAccountSignsIn() {
        googleAccountOnTheDevice()
        val activity = startToSignIn(server, withProfile(setOf(EventComponent.Profile.RegistrationType.Google)))
        val google = { activity.findViewById<View>(R.id.container) }
        idleUntil { google()?.isShown == true }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is GoogleAuthKey)
        google()!!.performClick()

        val signedIn = { runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(2L, signedIn()?.profileId)
    }

    @Test
    fun theMethodChoiceGoogleButtonSignsInAndGoesOn() {
        googleAccountOnTheDevice()
        val activity = startToSignIn(server, withProfile(setOf(EventComponent.Profile.RegistrationType.Google, EventComponent.Profile.RegistrationType.Vk)))
        val signUp = { activity.findViewById<View>(R.id.auth_root_sign_up) }
        idleUntil { signUp()?.isShown == true }
        signUp()!!.performClick()
        val google = { activity.findViewById<View>(R.id.auth_social_google) }
        idleUntil { Flow.get(activity).history.top<Any>() is AuthSelectMethodKey && google()?.isShown == true }
        google()!!.performClick()

        idleUntil { Flow.get(activity).history.top<Any>() is DashboardKey }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is DashboardKey)
        assertEquals(2L, runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101) }?.profileId)
    }
}
