package com.syrefen.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.R
import com.syrefen.VkServiceSettings
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.data.AuthRepository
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
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** C8: the login form's VK button signs in with the token the VK app gives back; the stand-in server knows the account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VkSignInTest {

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
    fun vkAccountSignsIn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val koin = GlobalContext.get()
        // The host's VK set-up, as a configured build carries it.
        loadKoinModules(module { single { VkServiceSettings() } })
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        com.syrefen.tasks.keepEvent101Content { settings ->
            val profile = EventComponent.Profile("profile", name = "Profile", settings = EventComponent.Profile.Settings(required = true, authType = EventComponent.Profile.AuthType.Login, registrationTypes = setOf(EventComponent.Profile.RegistrationType.Vk)))
            settings.copy(components = settings.components + profile)
        }
        Flow.get(activity).set(RegularScheduleKey(101, "schedule"))
        CoroutineScope(Dispatchers.IO).launch {
            koin.get<AuthServiceContract>().create(AuthBehaviourStart(flow.o_2(activity), 101)).execute()
        }
        val vk = { activity.findViewById<View>(R.id.auth_social_vk) }
        idleUntil { vk()?.isShown == true }
        vk()!!.performClick()

        // The VK app answers with Anna's VK token.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.vkontakte.android", started.intent.`package`)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("access_token", "vk-token-anna").putExtra("user_id", "7001"))
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        assertEquals(1L, signedIn()?.profileId)
    }
}
