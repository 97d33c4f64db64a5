package com.syrefen.attendees

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.DefaultMeetingsApi
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.MeetingCreateRequest
import com.syrefen.api.mobile.entities.MeetingLocationRequest
import com.syrefen.attendees.ui.details.meetings.AttendeeMeetingModel
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.meetings.data.Meeting
import com.syrefen.profile.data.ProfileRepository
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
class AttendeeMeetingsTabTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    @After
    fun tearDown() {
        stopApp()
    }

    /** F1: the attendee's meetings tab shows the sent invitation as waiting, and after a cancel as cancelled. */
    @Test
    fun sentInvitationWaitsUntilCancelled() = runBlocking {
        val koin = GlobalContext.get()
        shadowOf(Looper.getMainLooper()).idle() // the API settings follow the current event (none) first
        val login = "anna.berg@mail.example"
        val headers = koin.get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        headers.authorization = "Bearer " + koin.get<AuthRepository>().currentCredentials(101L).first().token
        val invitation = koin.get<DefaultMeetingsApi>().createMeeting(
            MeetingCreateRequest(1L, 2L, "Demo", MeetingLocationRequest(1L, "Meeting zone", false)))

        val model = AttendeeMeetingModel(101L, 2L)
        val profile = koin.get<ProfileRepository>().observeProfile(101L).first()
        model.refresh()
        assertEquals(listOf(invitation.id to Meeting.Status.WaitConfirmation), model.meetings(profile).first().map { it.id to it.status })

        model.cancelMeeting(invitation.id!!)
        assertEquals(listOf(invitation.id to Meeting.Status.Canceled), model.meetings(profile).first().map { it.id to it.status })
    }
}
