/*
 * Wraps the PIN screen's calls to the auth service, the API client and the use cases. Each suspend
 * function switches to Dispatchers.IO, so callers can invoke them from the main thread.
 * requiresPhoneVerification is a plain synchronous check on the stored request and response.
 */
package com.syrefen.auth.enterpin

import com.syrefen.R
import analytics.AnalyticsDispatcher
import auth.AuthInfo
import com.syrefen.AppComponent
import com.syrefen.api.DefaultAuthApi
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Captcha
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.state.AuthStringsUseCase
import com.syrefen.auth.common.state.CloseAuthUseCase
import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import com.syrefen.auth.common.state.PostAuthActionUseCase
import com.syrefen.auth.service.AuthServiceListener
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthEnterPinModel(
    val activity: o_2,
    val info: AuthInfo,
    val method: AuthMethod,
    val pinRequest: AuthPinRequest?,
    val pinResponse: AuthPinResponse?,
    appComponent: AppComponent,
    val profileState: PostAuthActionUseCase,
    val authFlowState: EventAuthSettingsUseCase,
    val userNotFoundMessages: AuthStringsUseCase,
    val premoderationConfirmer: CloseAuthUseCase,
    val authService: AuthServiceListener,
    val apiAuthClient: DefaultAuthApi,
    val settings: AnalyticsDispatcher,
) {

    suspend fun auth(pin: String, captcha: Captcha?) =
        withContext(Dispatchers.IO) {
            // A Login request sends the stored login with the typed PIN and drops the captcha. Any
            // other request, including none, sends the PIN together with the captcha.
            val authRequest = if (pinRequest is AuthPinRequest.Login)
                AuthRequest.Login(pinRequest.login, pin)
            else AuthRequest.Pin(pin, captcha)

            // If authService.auth throws, the login is neither tracked nor passed to the post-auth
            // action, because both steps come after this call.
            val profile = authService.auth(info.eventId, authRequest)
            settings.trackLogin(info.source, method)
            profileState.invoke(info.eventId, profile, null)
        }

    suspend fun confirmPremoderation() {
        withContext(Dispatchers.IO) {
            premoderationConfirmer.confirmPremoderation(activity, info)
        }
    }

    suspend fun getUserNotFoundErrorMessage(): String {
        return withContext(Dispatchers.IO) {
            userNotFoundMessages.getUserNotFoundErrorMessage(
                activity,
                info.eventId,
                R.string.panel_auth_service_auth_not_found
            )
        }
    }

    /**
     * All three must hold. For example, a Success response whose contact is not Phone gives false,
     * and so does a missing pinRequest, even when the response is a Success.
     */
    fun requiresPhoneVerification() =
        pinRequest != null &&
                pinResponse is AuthPinResponse.Success &&
                pinResponse.contact.type == AuthProfile.Contact.Type.Phone

    suspend fun requestPin(): AuthPinResponse {
        return withContext(Dispatchers.IO) {
            // Calling this without a pinRequest throws IllegalStateException instead of sending a
            // request.
            apiAuthClient.requestPin(pinRequest ?: error("AuthPinRequest is required for requesting a pin"))
        }
    }
}
