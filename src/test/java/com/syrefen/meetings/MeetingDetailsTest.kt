package com.syrefen.meetings

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.ui.MeetingDetailsScopeModel
import com.syrefen.meetings.ui.MeetingDetailsScopeModel.Place
import com.syrefen.meetings.ui.details.MeetingDetailsModel
import com.syrefen.profile.data.ProfileRepository
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class MeetingDetailsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** F3: a sent invitation waits with its time and place; suggesting another time and a typed place changes both. */
    @Test
    fun invitationIsSentThenAnotherTimeAndPlaceSuggested() = runBlocking {
        val koin = GlobalContext.get()
        shadowOf(Looper.getMainLooper()).idle() // the API settings follow the current event (none) first
        val login = "anna.berg@mail.example"
        val headers = koin.get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        headers.authorization = "Bearer " + koin.get<AuthRepository>().currentCredentials(101L).first().token
        val one = 1_797_771_600_000L // 2026-12-20 13:00 UTC
        val tab = AttendeeMeetingModel(101L, 2L)
        val profile = koin.get<ProfileRepository>().observeProfile(101L).first()
        suspend fun stored() = tab.meetings(profile).first().map { listOf(it.status, it.startTime, it.locationName) }

        val details = MeetingDetailsModel(101L, 2L, null,
            MeetingDetailsScopeModel(Place(1L, "Meeting zone"), MeetingDetailsScopeModel.Status.NEW, Date(one)), "Demo")
        details.sendInvitation()
        tab.refresh()
        assertEquals(listOf(listOf(Meeting.Status.WaitConfirmation, Date(one), "Meeting zone")), stored())

        details.meeting = MeetingDetailsScopeModel(Place(null, "Lobby bar"), MeetingDetailsScopeModel.Status.NEED_CONFIRMATION, Date(one + 3_600_000L))
        details.coordinate()
        tab.refresh()
        assertEquals(listOf(listOf(Meeting.Status.WaitConfirmation, Date(one + 3_600_000L), "Lobby bar")), stored())
    }
}
