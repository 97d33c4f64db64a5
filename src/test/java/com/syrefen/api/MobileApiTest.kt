package com.syrefen.api

import app.api.ApiEnvironment
import app.api.MobileApi
import com.syrefen.api.mobile.entities.AuthOtp
import com.syrefen.api.mobile.entities.AuthOtpRequest
import com.syrefen.api.mobile.entities.AuthOtpResponse
import com.syrefen.api.mobile.entities.AuthOtpVerificationStatus
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.api.mobile.entities.Event
import impl.FullService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.create

@RunWith(RobolectricTestRunner::class)
class MobileApiTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val environment =
        ApiEnvironment("https://mobile-api.conference-app.example", null, "00000000-0000-0000-0000-000000000000")
            .apply { headers.apiToken = "event-101-token" }
    private val retrofit = server.retrofit(environment)

    @Test
    fun eventsOfTheInstallationComeFromTheServer() = runBlocking {
        val events = EventsApi(retrofit.create<MobileApi>()).getInstallEvents(environment.headers.installationId)
        assertEquals(listOf("Tech Forum 2026", "Design Week 2025"), events.map { it.title })
        assertEquals(Event.RegistrationState.InProgress, events[0].registrationState)
    }

    @Test
    fun pinRequestMakesThePinThatSignInChecks() = runBlocking {
        val auth = DefaultAuthApi(retrofit.create<FullService>())
        val login = "anna.berg@mail.example"
        assertTrue(auth.requestPin(AuthPinRequest.Login(login)) is AuthPinResponse.Success)
        val pin = server.messagesTo(login).last().substringAfter(": ")
        val wrong = runCatching { auth.auth(AuthRequest.Pin(if (pin == "000000") "111111" else "000000")) }
        assertEquals(401, (wrong.exceptionOrNull() as HttpException).code())
        val signedIn = auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success
        assertEquals(1L, signedIn.attendeeId)
    }

    @Test
    fun oneTimeCodeIsVerifiedAndAWrongOneIsReportedAsInvalid() = runBlocking {
        val auth = DefaultAuthApi(retrofit.create<FullService>())
        val email = "new.attendee@mail.example"
        val sent = auth.requestOtp(AuthOtpRequest.Email(email)) as AuthOtpResponse.Success
        val code = server.messagesTo(email).last().substringAfter(": ")
        val wrong = if (code == "0000") "1111" else "0000"
        assertEquals(AuthOtpVerificationStatus.InvalidOtp, auth.verifyOtp(AuthOtp(wrong, sent.verificationToken)))
        assertEquals(AuthOtpVerificationStatus.Success, auth.verifyOtp(AuthOtp(code, sent.verificationToken)))
    }
}
