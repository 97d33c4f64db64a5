package com.syrefen.auth.selectmethod

import com.google.android.gms.internal.mlkit_vision_barcode.C5

import auth.AuthInfo
import auth2.AuthResult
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

    val authRepository: AuthRepository by inject()

    val authProfilesRepository: AuthProfilesRepository by inject()

    val enterLoginRepository: EnterLoginRepository by inject()

    val stateStore: StateStore by inject()

    val attendeeRepository: AttendeeRepository by inject()

    val socialAuthRepository: SocialAuthRepository by inject()

    val analyticsTracker: AnalyticsTracker by inject()

    val resourceProvider: ResourceProvider by inject()

    /**
     * Every call switches to Dispatchers.IO, so the presenter can call these from its main-thread
     * scope. Every lookup is scoped to info.eventId.
     */
    suspend fun getAuthProfiles(lastName: String) = withContext(Dispatchers.IO) {
        authProfilesRepository.getAuthProfiles(info.eventId, lastName)
    }

    suspend fun isRegistrationClosed() = withContext(Dispatchers.IO) {
        authRepository.isRegistrationClosed(info.eventId)
    }

    suspend fun isAuthRequired() = withContext(Dispatchers.IO) {
        authRepository.isAuthRequired(info.eventId)
    }

    suspend fun getUserNotFoundErrorMessage() = withContext(Dispatchers.IO) {
        resourceProvider.getUserNotFoundErrorMessage(info.eventId)
    }

    suspend fun authSocial(result: AuthResult) = withContext(Dispatchers.IO) {
        socialAuthRepository.authorize(info.eventId, result)
    }

    override fun getKoin(): Koin = C5.a()
}
