package com.syrefen.start

import android.os.Looper
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.app.AppState
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.Credentials
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.syrefen.events.EventPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A5: the API's headers follow the current event (its token) and the user signed in to it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ApiSettingsTest {

    @After
    fun tearDown() {
        // Stops Koin and resets what App set for the process (Picasso, the process lifecycle).
        com.syrefen.stopApp()
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun headersFollowTheCurrentEventAndItsUser() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val koin = GlobalContext.get()
        koin.get<EventPreferences>().setToken(7, "event-7-token")
        val headers = koin.get<ApiEnvironment>().headers

        koin.get<AppState>().eventId = 7
        idleUntil { headers.apiToken != null }

        assertEquals("event-7-token", headers.apiToken)
        assertNull(headers.authorization)

        // Signing in keeps the user's token as the event's.
        // Not runBlocking: the main looper, this thread, has to run while the credentials are kept.
        CoroutineScope(Dispatchers.IO).launch { koin.get<AuthRepository>().setCurrentCredentials(7, Credentials(42, "user-token")) }
        idleUntil { headers.authorization != null }

        assertEquals(42L, headers.userId)
        assertEquals("Bearer user-token", headers.authorization)
        assertEquals("user-token", headers.apiToken)

        koin.get<AppState>().eventId = -1
        idleUntil { headers.apiToken == null }

        assertNull(headers.apiToken)
        assertNull(headers.authorization)
    }
}
