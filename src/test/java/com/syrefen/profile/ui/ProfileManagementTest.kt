package com.syrefen.profile.ui

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.profile.ui.management.ProfileManagementKey
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import flow.Flow
import com.syrefen.ViewMode
import com.syrefen.profile.ui.edit.EditProfileKey
import com.syrefen.screenTexts
import com.syrefen.tap
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * G3: the profile management, opened from the edit screen's button: its log out, once confirmed in
 * its dialog, signs out of the event and brings the app back to the event's sign-in.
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
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        openEvent101()
        val koin = GlobalContext.get()
        runBlocking { koin.get<UpdateTask>().updateEventAndWait(101, "en") } // the event's settings, as opening it loads them
        signInKeepingProfile(server)

        // The edit screen's "Profile management" button leads to it.
        val flow = Flow.get(activity)
        flow.set(EditProfileKey(101, ViewMode.Default, false))
        screenTexts(activity) { "Profile management" in it }
        tap(activity.window.decorView, "Profile management")
        idleUntil { flow.history.top<Any>() is ProfileManagementKey }
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out" } }.click("Log out")
        nodesUntil(activity) { nodes -> nodes.any { it.text() == "Log out of the event?" } }.click("OK")

        var started: android.content.Intent? = null
        idleUntil { started = started ?: shadowOf(activity).nextStartedActivity; started != null }
        assertNull(runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) })
        assertEquals(MainActivity::class.java.name, started?.component?.className)
    }
}
