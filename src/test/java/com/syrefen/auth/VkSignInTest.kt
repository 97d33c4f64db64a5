package com.syrefen.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import com.syrefen.App
import com.syrefen.R
import com.syrefen.api.StandInServer
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.auth.data.AuthRepository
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

/** C8: the login form that the start opens: its VK button signs in with the token the VK app gives back; the stand-in server knows the account, or its e-mail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VkSignInTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun vkAccountSignsIn() = assertEquals(1L, signInByVk(Intent().putExtra("access_token", "vk-token-anna").putExtra("user_id", "7001")))

    /** A VK account that the event does not know yet signs in as the attendee of the e-mail that VK confirms. */
    @Test
    fun unlinkedVkAccountSignsInByItsEmail() =
        assertEquals(1L, signInByVk(Intent().putExtra("access_token", "vk-token-new").putExtra("user_id", "7999").putExtra("email", "anna.berg@mail.example")))

    /** The start to the login form, its VK button, and the VK app's [answer]: the profile id signed in to event 101. */
    private fun signInByVk(answer: Intent): Long? {
        val koin = GlobalContext.get()
        val activity = startToSignIn(server, withProfile(setOf(EventComponent.Profile.RegistrationType.Vk), EventComponent.Profile.AuthType.Login))
        val vk = { activity.findViewById<View>(R.id.auth_social_vk) }
        idleUntil { vk()?.isShown == true }
        vk()!!.performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.vkontakte.android", started.intent.`package`)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, answer)
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101) } }
        idleUntil { signedIn() != null }
        return signedIn()?.profileId
    }
}
