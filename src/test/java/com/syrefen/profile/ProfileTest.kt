package com.syrefen.profile

import app.api.ApiEnvironment
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.StandInServer
import com.syrefen.api.apiModule
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.profile.ui.notifications.NotificationsData
import com.syrefen.profile.ui.notifications.NotificationsSettingsModel
import com.syrefen.profile.ui.notifications.NotificationsSettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = StandInServer()
    }

    private val login = "anna.berg@mail.example"

    @Before
    fun setUp() = runBlocking {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(apiModule, profileModule)
        }
        val headers = GlobalContext.get().get<ApiEnvironment>().headers
        headers.apiToken = "event-101-token"
        val auth = GlobalContext.get().get<DefaultAuthApi>()
        auth.requestPin(AuthPinRequest.Login(login))
        val pin = server.messagesTo(login).last().substringAfter(": ")
        headers.authorization = (auth.auth(AuthRequest.Pin(pin)) as AuthResponse.Success).token.accessToken
    }

    @After
    fun tearDown() = stopKoin()

    /** G2: the notification settings screen's view model shows the signed-in profile's settings. */
    @Test
    fun notificationSettingsComeFromTheServer() = runBlocking {
        val model = NotificationsSettingsModel(101L, login, "")
        val viewModel = GlobalContext.get().get<NotificationsSettingsViewModel> { parametersOf(model) }
        val data = withTimeout(10_000) { viewModel.state.first { it is NotificationsData && !it.progress } } as NotificationsData
        assertEquals(Triple(false, true, true), Triple(data.settings.sms, data.settings.email, data.settings.push))
    }
}
