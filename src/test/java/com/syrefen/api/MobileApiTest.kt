/*
 * Calls the app's API clients against the test server that the class rule starts once for all
 * tests here. Each test gets a fresh Koin holding only apiModule, with the installation id and
 * token set in the shared headers first. tearDown stops Koin so the next setUp can start it again.
 * The sign-in tests read the code the server sent from its outbox and try a wrong code before the
 * right one.
 */
package com.syrefen.api

import app.api.ApiEnvironment
import app.api.MobileApi
import app.api.content.EventContentApi
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.Event
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class MobileApiTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val installationId = "00000000-0000-0000-0000-000000000000"

    @Before
    fun setUp() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule)
        }
        with(GlobalContext.get().get<ApiEnvironment>().headers) {
            this.installationId = this@MobileApiTest.installationId
            apiToken = "event-101-token"
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun eventsOfTheInstallationComeFromTheServer() = runBlocking {
        val events = GlobalContext.get().get<EventsApi>().getInstallEvents(installationId)
        assertEquals(listOf("Tech Forum 2026", "Design Week 2025"), events.map { it.title })
        assertEquals(Event.RegistrationState.InProgress, events[0].registrationState)
    }

    @Test
    fun eventContentComesFromTheEventsStorage() = runBlocking {
        val storage = GlobalContext.get().get<MobileApi>().getEventStorageSettings("101")
        // Two steps: the mobile API gives the storage URL and locale, and the content API reads
        // the settings from that URL.
        val settings = GlobalContext.get().get<EventContentApi>().getEventSettings(storage.url, storage.locale)
        assertEquals("Tech Forum 2026", settings.branding.title)
    }

    @Test
    fun pinRequestMakesThePinThatSignInChecks() = runBlocking {
        val auth = GlobalContext.get().get<DefaultAuthApi>()
        val login = "anna.berg@mail.example"
        assertTrue(auth.requestPin(AuthPinRequest.Login(login)) is AuthPinResponse.Success)
        // The code is the text after the first ': ' of the newest outbox message to this login.
        val pin = server.messagesTo(login).last().substringAfter(": ")
        // The wrong pin is picked to differ from the real one, so the attempt fails whatever code
        // was sent.
        val wrong = runCatching { auth.auth(AuthRequest.Pin(if (pin == "000000") "111111" else "000000")) }
        // A rejected pin surfaces as an HttpException with code 401; if nothing was thrown, the
        // cast fails the test.
        assertEquals(401, (wrong.exceptionOrNull() as HttpException).code())
        val signedIn = auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success
        assertEquals(1L, signedIn.attendeeId)
    }

    @Test
    fun oneTimeCodeIsVerifiedAndAWrongOneIsReportedAsInvalid() = runBlocking {
        val auth = GlobalContext.get().get<DefaultAuthApi>()
        val email = "new.attendee@mail.example"
        val sent = auth.requestOtp(AuthOtpRequest.Email(email)) as AuthOtpResponse.Success
        val code = server.messagesTo(email).last().substringAfter(": ")
        val wrong = if (code == "0000") "1111" else "0000"
        // A wrong code yields InvalidOtp rather than an exception, and the same token still
        // verifies the right code afterwards.
        assertEquals(AuthOtpVerificationStatus.InvalidOtp, auth.verifyOtp(AuthOtp(wrong, sent.verificationToken)))
        assertEquals(AuthOtpVerificationStatus.Success, auth.verifyOtp(AuthOtp(code, sent.verificationToken)))
    }
}
