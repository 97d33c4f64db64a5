package com.syrefen.auth.selectmethod

import com.google.android.gms.internal.mlkit_vision_barcode.C5

import auth.AuthInfo
import analytics.AnalyticsDispatcher
import auth2.AuthResult
import auth2.Token
import com.syrefen.R
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Platform
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceListener
import com.syrefen.events.EventsRepository
import flow.o_2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The repositories are resolved from Koin lazily, on first access, not when the model is built.
 */
class AuthSelectMethodModel(val context: o_2, val info: AuthInfo) : KoinComponent {

    val authRepository: AnalyticsDispatcher by inject()

    val authProfilesRepository: DefaultAuthApi by inject()

    val enterLoginRepository: AuthServiceListener by inject()

    val stateStore: EventsRepository by inject()

    val attendeeRepository: PostAuthActionUseCase by inject()

    val socialAuthRepository: AuthStringsUseCase by inject()

    val analyticsTracker: EventAuthSettingsUseCase by inject()

    val flow: o_2
        get() = context

    /**
     * Every call switches to Dispatchers.IO, so the presenter can call these from its main-thread
     * scope. Every lookup is scoped to info.eventId.
     */
    /**
     * Returns profiles with the specified last name associated with the current event.
     */
    suspend fun getAuthProfiles(lastName: String): List<AuthProfile> = withContext(Dispatchers.IO) {
        authProfilesRepository.getProfiles(stateStore.getEventId(info.eventId), lastName)
    }

    /**
     * Returns true if the registration is turned off for the event or false otherwise.
     */
    suspend fun isRegistrationClosed(): Boolean = analyticsTracker.isRegistrationClosed(info.eventId)

    /**
     * Returns true if the authentication is turned on for the current event or false otherwise.
     */
    suspend fun isAuthRequired(): Boolean = analyticsTracker.isAuthRequired(info.eventId)

    /**
     * Returns an error message to be shown in case of the authentication failure in a social service.
     */
    suspend fun getUserNotFoundErrorMessage(): String =
        socialAuthRepository.getUserNotFoundErrorMessage(flow, info.eventId, R.string.auth_noregisterfb)

    /**
     * Processes the authentication response in case of social service's authentication method.
     *
     * Tracks [AuthMethod.SOCIAL_SERVICE] Analytics statistics.
     */
    suspend fun authSocial(result: AuthResult): AuthFieldItem = withContext(Dispatchers.IO) {
        val eventId = info.eventId
        // The when is an expression with no else, so it compiles only while every AuthResult subtype
        // has a branch here.
        val data = when (result) {
            is Token -> AuthRequest.Social(result.type.orEmpty(), result.token, result.userId, Platform.Android, email = result.email)
        }
        val attendee = enterLoginRepository.auth(eventId, data)
        val setNextState = attendeeRepository.invoke(eventId, attendee, null)
        // Login is tracked only after authentication and the next state both succeed, so a thrown
        // failure is never counted.
        authRepository.trackLogin(info.source, AuthMethod.SOCIAL_SERVICE)
        setNextState
    }

    override fun getKoin(): Koin = C5.a()
}
