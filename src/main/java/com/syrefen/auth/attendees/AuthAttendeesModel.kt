/*
 * Wraps the calls the attendee authentication step needs, running each on the IO dispatcher so
 * callers may suspend on them from any thread. The constructor's flow key and attendee give the
 * registration check and premoderation their context.
 */
package com.syrefen.auth.attendees

import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import analytics.AnalyticsDispatcher
import auth.AuthInfo
import com.syrefen.api.mobile.entities.AuthProfile
import flow.FlowKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AuthAttendeesModel(private val flowKey: FlowKey, private val attendee: AuthInfo, val profiles: List<AuthProfile>) : KoinComponent {

    /**
     * Resolved lazily on first access, so Koin must be started before any method here runs.
     */
    private val authApi by inject<DefaultAuthApi>()
    private val eventAuthSettingsUseCase by inject<EventAuthSettingsUseCase>()
    private val closeAuthUseCase by inject<CloseAuthUseCase>()
    private val analyticsDispatcher by inject<AnalyticsDispatcher>()

    suspend fun requestPin(request: AuthPinRequest) = withContext(Dispatchers.IO) {
        authApi.requestPin(request)
    }

    suspend fun isRegistrationClosed() = withContext(Dispatchers.IO) {
        // The check is per event, keyed by the attendee's event id.
        eventAuthSettingsUseCase.isRegistrationClosed(attendee.eventId)
    }

    suspend fun confirmPremoderation() = withContext(Dispatchers.IO) {
        // Passes the same flow key and attendee this model was built with.
        closeAuthUseCase.confirmPremoderation(
            flowKey,
            attendee
        )
    }
}
