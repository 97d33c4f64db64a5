/*
 * Finishes a social sign-in for the model's event. A Token result becomes a social AuthRequest
 * that is sent through the model's router. The profile it returns goes to the model's navigation,
 * and that result is returned.
 */
package com.syrefen.auth.sso

import auth2.AuthResult
import auth2.Token
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Platform
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.AuthFieldItem

internal class SsoAuthModelCompleteAuth(
    private val model: SsoAuthModel,
    private val result: AuthResult
) : suspend () -> AuthFieldItem {

    override suspend fun invoke(): AuthFieldItem {
        val navigation = model.navigation
        val eventId = model.authInfo.eventId
        val router = model.router

        val profile = when (result) {
            is Token -> {
                val request = AuthRequest.Social(
                    result.type.orEmpty(),
                    result.token,
                    result.userId,
                    Platform.Android,
                    result.email
                )
                router.auth(model.authInfo.eventId, request)
            }
        }

        val action = navigation.invoke(eventId, profile, null)
        // Tracked only after navigation returns, so a failed sign-in or navigation throws before
        // any login is recorded.
        model.analytics.trackLogin(model.authInfo.source, AuthMethod.SOCIAL_SERVICE)
        return action
    }
}
