package com.syrefen.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.external.gazprom.CORPORATE_SSO_SIGN_IN
import com.syrefen.auth.service.AuthBehaviourStart
import com.syrefen.auth.service.AuthServiceContract
import com.syrefen.stopApp
import com.syrefen.tasks.idleUntil
import com.syrefen.ui.schedule.regular.RegularScheduleKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C8: an event whose only registration is the corporate SSO opens the SSO screen; its button signs in with the account the SSO confirms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SsoSignInTest {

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
    fun corporateSsoSignsIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        com.syrefen.tasks.keepEvent101Content { settings ->
            val profile = EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings(required = true, registrationTypes = setOf(EventComponent.Profile.RegistrationType.Gazprom)))
            settings.copy(components = settings.components + profile)
        }
        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        CoroutineScope(Dispatchers.IO).launch {
            koin.get<AuthServiceContract>().create(AuthBehaviourStart(flow.o_2(activity), 101)).execute()
        }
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
}
