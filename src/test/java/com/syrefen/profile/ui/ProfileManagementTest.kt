package com.syrefen.profile.ui

import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.auth.data.AuthRepository
import com.syrefen.profile.ui.management.SessionEntry
import com.syrefen.service.update.UpdateTask
import com.syrefen.tasks.idleUntil
import com.syrefen.tasks.openEvent101
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * G3: the profile management's log out (its model, as the app binds it for the event) signs out
 * of the event and brings the app back to the event's sign-in.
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

        val model = koin.get<SessionEntry> { parametersOf(101L) }
        val logout = CoroutineScope(Dispatchers.IO).async { model.logout(activity) }
        idleUntil { logout.isCompleted }
        logout.getCompleted()

        assertNull(runBlocking { koin.get<AuthRepository>().getCurrentCredentials(101L) })
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
