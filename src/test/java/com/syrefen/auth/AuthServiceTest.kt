package com.syrefen.auth

import com.syrefen.stopApp
import app.api.ApiEnvironment
import auth.Connected
import auth.ConnectionState
import auth.Disconnected
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Platform
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthException
import com.syrefen.auth.service.AuthServiceListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sign-in service of the app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AuthServiceTest {

    companion object {
        // Set before App starts, which reads the server setting into the API environment.
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        // Stops the app after each test, so the next test starts it afresh.
        stopApp()
    }

    /** C3: a PIN that the server sent signs in to the event; a wrong one is refused. */
    @Test
    fun pinFromTheServerSignsInAndLogoutSignsOut() = runBlocking {
        val koin = GlobalContext.get()
        // Sets the token on the shared API environment before the first request is made.
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        val service = koin.get<AuthServiceListener>()
        val states = mutableListOf<ConnectionState>()
        // Unconfined starts the collection at once on this thread, so no state emitted later is
        // missed.
        val collecting = GlobalScope.launch(Dispatchers.Unconfined) { service.state.toList(states) }

        val login = "anna.berg@mail.example"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        // The PIN is the text after the first ": " of the latest message sent to that login.
        val pin = server.messagesTo(login).last().substringAfter(": ")

        // Picks a code that is sure to differ from the real one: "111111" if the PIN is "000000",
        // otherwise "000000".
        val wrong = runCatching { service.auth(101L, AuthRequest.Pin(if (pin == "000000") "111111" else "000000")) }
        assertEquals(AuthException.InvalidCredentials, wrong.exceptionOrNull())
        // A refused attempt must leave no credentials stored.
        assertNull(koin.get<AuthRepository>().getCurrentCredentials(101L))

        assertEquals(1L, service.auth(101L, AuthRequest.Pin(pin)).id)
        assertEquals(1L, koin.get<AuthRepository>().getCurrentCredentials(101L)?.profileId)

        service.logout(101L, false)
        assertNull(koin.get<AuthRepository>().getCurrentCredentials(101L))
        // Exactly two states, which also shows that the refused attempt emitted none.
        assertEquals(listOf(Connected(101L, 1L), Disconnected(101L, 1L)), states)
        // Ends the collector so it does not outlive the test.
        collecting.cancel()
    }
}
