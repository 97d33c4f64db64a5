package com.syrefen.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.view.View
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.app.Preferences
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.sso.GoogleAuthKey
import com.syrefen.profile.ui.tearDownApp
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.keepEvent101Content
import com.syrefen.tasks.openEvent101
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager

/**
 * C8: a start with an event whose only registration is Google opens its Google sign-in; the button
 * asks the Credential Manager (the device's Google account provider) for an ID token, and the
 * stand-in server signs in the profile linked to that Google account.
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

    @Test
    fun googleAccountSignsIn() {
        val koin = GlobalContext.get()
        koin.get<Preferences>().sharedPreferences.edit().putBoolean("accepted", true).commit()
        openEvent101()
        // The event's content as the app keeps it (up to date, so the start does not load it again).
        runBlocking { koin.get<UpdateTask>().updateEventAndWait(101, "en") }
        keepEvent101Content { settings ->
            val profile = EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings(required = true, registrationTypes = setOf(EventComponent.Profile.RegistrationType.Google)))
            settings.copy(components = settings.components + profile)
        }
        // The device's Google account; this host has no framework Credential Manager service (its
        // binder answers nothing), so the Credential Manager takes the manifest's provider.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account("omar.haddad@gmail.example", "com.google"))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val google = { activity.findViewById<View>(R.id.container) }
        idleUntil { google()?.isShown == true }
        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is GoogleAuthKey)
        google()!!.performClick()

        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(2L, signedIn()?.profileId)
    }
}
