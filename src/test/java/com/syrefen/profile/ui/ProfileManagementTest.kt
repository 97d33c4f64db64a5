package com.syrefen.profile.ui

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.multievent.signUp
import androidx.test.platform.app.InstrumentationRegistry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import com.syrefen.tasks.idleUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * G3: the profile management, opened from the edit screen's button (the menu's profile cell, from the
 * start): its log out, once confirmed in its dialog, signs out of the event and brings the app back to
 * the event's sign-in, where she signs in again with a new PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileManagementTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() = tearDownApp()

    @Test
    fun logoutSignsOutAndOpensTheSignIn() {
        val activity = openProfileManagement(server)
        val koin = GlobalContext.get()
        while (shadowOf(activity).nextStartedActivity != null) Unit // those the way here started
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out" } }.click("Log out")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out of the event?" } }.click("OK")

        var started: android.content.Intent? = null
        idleUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
        val signedIn = { runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) } }
        assertNull(signedIn())
        assertEquals(MainActivity::class.java.name, started?.component?.className)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, started)
        signUp(activity, server)
        idleUntil { signedIn() != null }
        assertEquals(1L, signedIn()?.profileId)
    }
}
