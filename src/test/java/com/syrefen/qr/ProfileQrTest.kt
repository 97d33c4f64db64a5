package com.syrefen.qr

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.app.CurrentEventProviderImpl
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.qr.profile.ProfileQrViewModel
import com.syrefen.qr.profile.Qr
import com.syrefen.service.update.UpdateTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProfileQrTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** E4: the signed-in user's QR code is a vCard of the profile, marked with the event for the scanner. */
    @Test
    fun myQrCodeIsTheProfilesVCard() = runBlocking {
        val koin = GlobalContext.get()
        shadowOf(Looper.getMainLooper()).idle()
        koin.get<UpdateTask>().updateEventAndWait(101, "en")
        val login = "anna.berg@mail.example"
        // Set before the PIN request, so that request and the sign-in after it carry event 101's
        // token.
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        koin.get<CurrentEventProviderImpl>().setCurrentEvent(101L)

        // The cast lets filterIsInstance skip every value that is not a Qr; if no Qr arrives
        // within 10 seconds, withTimeout fails the test.
        @Suppress("UNCHECKED_CAST")
        val qr = withTimeout(10_000) { (koin.get<ProfileQrViewModel>().socialLinks as Flow<Any>).filterIsInstance<Qr>().first() }

        assertEquals("Anna Berg", qr.name)
        val lines = qr.qr.lines()
        assertEquals(listOf("BEGIN:VCARD", "VERSION:3.0", "N:Berg;Anna;;;", "FN:Anna Berg"), lines.take(4))
        assertTrue(lines.toString(), "EMAIL:anna.berg@mail.example" in lines)
        // The vCard escapes the commas inside the marker, so the fields are joined by
        // backslash-comma; the value after the event id is not checked.
        assertTrue(lines.toString(), lines.any { it.startsWith("X-EVQR:v2\\,Anna Berg\\,101\\,") })
    }
}
