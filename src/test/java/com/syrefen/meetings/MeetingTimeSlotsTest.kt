package com.syrefen.meetings

import com.syrefen.stopApp
import android.os.Looper
import app.api.ApiEnvironment
import com.syrefen.App
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.MeetingsApiClient
import com.syrefen.api.StandInServer
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.MeetingDayInterval
import com.syrefen.api.mobile.entities.MeetingDaysIntervals
import com.syrefen.api.mobile.entities.MeetingDaysIntervalsRequest
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.meetings.ui.DateSelectedEvent
import com.syrefen.meetings.ui.date.MeetingDateSelection
import com.syrefen.meetings.ui.date.MeetingDateSelectionModel
import com.syrefen.meetings.ui.date.StatusItem
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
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
class MeetingTimeSlotsTest {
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
     * F4: the user's free time is cut into meeting-long slots, each marked by who cannot meet then;
     * with no slot free, all are shown and the first is chosen.
     */
    @Test
    fun slotsShowWhoCannotMeet() = runBlocking {
        val koin = GlobalContext.get()
        shadowOf(Looper.getMainLooper()).idle() // the API settings follow the current event (none) first
        val login = "anna.berg@mail.example"
        koin.get<ApiEnvironment>().headers.apiToken = "event-101-token"
        koin.get<DefaultAuthApi>().requestPin(AuthPinRequest.Login(login))
        koin.get<AuthServiceListener>().auth(101L, AuthRequest.Pin(server.messagesTo(login).last().substringAfter(": ")))
        koin.get<ApiEnvironment>().headers.authorization = "Bearer " + koin.get<AuthRepository>().currentCredentials(101L).first().token
        val halfPastOne = 1_797_773_400_000L // 2026-12-20 13:30 UTC; Omar is away 13:30-14:00, Anna 14:00-14:30
        koin.get<MeetingsApiClient>().setDayIntervals(MeetingDaysIntervalsRequest(listOf(
            MeetingDaysIntervals(1L, listOf(MeetingDayInterval(Date(halfPastOne), Date(halfPastOne + 3_600_000L)))))))

        val model = MeetingDateSelectionModel(101L, 2L, MutableSharedFlow<DateSelectedEvent>(1))
        val slots = mutableListOf<List<StatusItem>>()
        val collector = MainScope().apply { launch(Dispatchers.Main.immediate) { model.observeAvailableSlots().collect { slots += it } } }
        model.loadData()
        val deadline = System.currentTimeMillis() + 10_000
        while (slots.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        collector.cancel()

        assertEquals(listOf(
            StatusItem(Date(halfPastOne), MeetingDateSelection.Status.ATTENDEE_UNAVAILABLE, true),
            StatusItem(Date(halfPastOne + 1_800_000L), MeetingDateSelection.Status.UNAVAILABLE, false)), slots.first())
    }
}
