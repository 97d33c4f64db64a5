package com.syrefen.multievent.ui.details

import com.syrefen.App
import com.syrefen.api.StandInServer
import com.syrefen.app.AppState
import com.syrefen.auth.data.AuthRepository
import com.syrefen.dashboard.main.DashboardKey
import com.syrefen.multievent.openEvent101FromStart
import com.syrefen.stopApp
import flow.Flow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import app.api.ApiEnvironment
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * B7, in a JVM of its own (it ends on the Compose dashboard, whose running animations would keep a
 * later test's main looper busy).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EventOpenScreenTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /**
     * B7: "Open" on an event that asks for a sign-in (event 101 has no profile settings) leads to
     * the sign-in; the attendee found by her last name signs in with the PIN the server sent her,
     * and the event's dashboard opens, the event now the app's current one.
     */
    @Test
    fun openGoesThroughTheSignInIntoTheEvent() {
        val activity = openEvent101FromStart(server).get()

        assertTrue(Flow.get(activity).history.top<Any>().toString(), Flow.get(activity).history.top<Any>() is DashboardKey)
        assertEquals(101L, GlobalContext.get().get<AppState>().eventId)
        assertEquals(1L, runBlocking { GlobalContext.get().get<AuthRepository>().getCurrentCredentials(101L)?.profileId })
        // A5: the API's headers now name the event's user and carry the user's token.
        val headers = GlobalContext.get().get<ApiEnvironment>().headers
        assertEquals(1L, headers.userId)
        assertEquals("Bearer ${headers.apiToken}", headers.authorization)
    }
}
