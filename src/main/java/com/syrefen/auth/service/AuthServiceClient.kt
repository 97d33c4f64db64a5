package com.syrefen.auth.service

import app.api.ApiEnvironment
import auth.Connected
import auth.ConnectionState
import auth.Disconnected
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.DefaultProfileApi
import com.syrefen.api.getProfile
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.AuthResponse
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.data.AuthDataRepository
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.data.Credentials
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.profile.data.Profile2
import com.syrefen.profile.data.ProfileRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException

/**
 * The app's sign-in service: signs in to an event on the server, keeps the event's credentials and
 * last sign-in, and tells each sign-in and sign-out to those that follow [state].
 */
class AuthServiceClient : AuthServiceListener, KoinComponent {

    private val authApi: DefaultAuthApi by inject()
    private val profileApi: DefaultProfileApi by inject()
    private val environment: ApiEnvironment by inject()
    private val authRepository: AuthRepository by inject()
    private val history: RoomAuthHistoryRepository by inject()
    private val profiles: ProfileRepository2 by inject()
    private val settings: EventAuthSettingsUseCase by inject()

    private val states = MutableSharedFlow<ConnectionState>(extraBufferCapacity = 16)

    override fun getState(): Flow<ConnectionState> = states

    override fun auth(eventId: Long, request: AuthRequest): Profile2 = runBlocking { authorize(eventId, request) }

    /**
     * Signs in with [request]; on success the credentials are stored for the event and the signed-in
     * profile is loaded with them and kept. Refusals come as [AuthException].
     */
    suspend fun authorize(eventId: Long, request: AuthRequest): Profile2 {
        val response = try {
            authApi.auth(request)
        } catch (e: HttpException) {
            throw when (e.code()) {
                400, 401, 404 -> AuthException.InvalidCredentials
                403 -> AuthException.AuthNotAllowed
                429 -> AuthException.TooManyRequests
                else -> e
            }
        }
        return when (response) {
            is AuthResponse.Success -> signIn(eventId, response.token.accessToken)
            is AuthResponse.InvalidEmailDomain -> throw AuthException.InvalidEmailDomain(response.validEmailDomains)
            AuthResponse.CaptchaRequired -> throw AuthException.CaptchaRequired
            AuthResponse.Premoderation -> throw AuthException.OnModeration
            AuthResponse.Blocked -> throw AuthException.UserBlocked
            AuthResponse.Unknown -> throw AuthException.InvalidCredentials
        }
    }

    override fun authorize(eventId: Long, attendeeId: Long, token: String): Profile2 = runBlocking { signIn(eventId, token) }

    /** Keeps [token] as the event's credentials, then loads the signed-in profile with it and keeps it. */
    private suspend fun signIn(eventId: Long, token: String): Profile2 {
        val profile = profileApi.getProfile(environment.headers.apiToken.orEmpty(), "Bearer $token")
        authRepository.setCurrentCredentials(eventId, Credentials(profile.id, token))
        history.saveHistory(eventId, profile.id)
        val saved = profiles.saveProfile(eventId, profile)
        states.emit(Connected(eventId, profile.id))
        return saved
    }

    override fun isAuthorizationRequired(eventId: Long): Boolean = runBlocking {
        settings.isAuthRequired(eventId) && !authRepository.hasCurrentCredentials(eventId)
    }

    override fun logout(eventId: Long, keepHistory: Boolean) = runBlocking {
        val credentials = authRepository.getCurrentCredentials(eventId)
        authRepository.clearCurrentCredentials(eventId)
        if (!keepHistory) {
            history.deleteHistory(eventId)
        }
        if (credentials != null) {
            states.emit(Disconnected(eventId, credentials.profileId))
        }
    }

    override fun setVisible(eventId: Long, visible: Boolean) {
        (authRepository as AuthDataRepository).preferences.putBoolean(eventId, "profile_visible", visible)
    }

    /**
     * Tells the event's stored sign-in anew after its data was updated, so that those following
     * [state] load what belongs to the profile; [notify] false keeps it quiet.
     */
    suspend fun sync(eventId: Long, notify: Boolean) {
        val credentials = authRepository.getCurrentCredentials(eventId) ?: return
        if (notify) {
            states.emit(Connected(eventId, credentials.profileId))
        }
    }
}
