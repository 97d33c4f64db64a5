package com.syrefen.start

import android.os.Looper
import app.api.ApiEnvironment
import com.mercdev.syrefen.ui.MainActivity
import com.syrefen.App
import com.syrefen.app.AppState
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.Credentials
import com.syrefen.auth.data.SearchCredentials
import kotlinx.coroutines.flow.MutableStateFlow
import com.syrefen.events.EventPreferences
import com.syrefen.service.ApiSettingsService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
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
        stopKoin()
        // App sets the Picasso singleton once per process; each test here starts App again.
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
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
        // The user signed in to event 7, until the sign-in part's store joins the app's modules.
        koin.loadModules(listOf(module { single<AuthRepository> { SignedIn(7, Credentials(42, "user-token")) } }))
        koin.get<EventPreferences>().setToken(7, "event-7-token")
        val headers = koin.get<ApiEnvironment>().headers
        koin.get<ApiSettingsService>().start()

        koin.get<AppState>().eventId = 7
        idleUntil { headers.authorization != null }

        assertEquals("event-7-token", headers.apiToken)
        assertEquals(42L, headers.userId)
        assertEquals("Bearer user-token", headers.authorization)

        koin.get<AppState>().eventId = -1
        idleUntil { headers.apiToken == null }

        assertNull(headers.apiToken)
        assertNull(headers.authorization)
    }

    /** Credentials of one event only. */
    private class SignedIn(private val eventId: Long, private val credentials: Credentials) : AuthRepository {
        override fun currentCredentials(eventId: Long) =
            MutableStateFlow(credentials).also { check(eventId == this.eventId) }
        override suspend fun getCurrentCredentials(eventId: Long) = credentials.takeIf { eventId == this.eventId }
        override suspend fun hasCurrentCredentials(eventId: Long) = eventId == this.eventId
        override suspend fun setCurrentCredentials(eventId: Long, credentials: Credentials) = Unit
        override suspend fun clearCurrentCredentials(eventId: Long) = Unit
        override suspend fun getSearchCredentials(eventId: Long): SearchCredentials? = null
        override suspend fun setSearchCredentials(eventId: Long, credentials: SearchCredentials) = Unit
        override suspend fun clearSearchCredentials(eventId: Long) = Unit
        override suspend fun getCredentials(currentEventId: Long, eventId: Long) = getCurrentCredentials(eventId)
    }
}
