package com.syrefen.auth.selectmethod

import auth2.AuthResult
import auth2.Token
import com.syrefen.api.mobile.entities.AuthRequest
import com.syrefen.api.mobile.entities.Platform
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.common.AuthNextStateSetter

/**
 * Processes the authentication response in case of social service's authentication method.
 *
 * Tracks [AuthMethod.SOCIAL_SERVICE] Analytics statistics.
 */
internal suspend fun AuthSelectMethodModel.authSocial(result: AuthResult): AuthNextStateSetter {
    val state = attendeeRepository
    val info = info
    val eventId = info.eventId
    // The when is an expression with no else, so it compiles only while every AuthResult subtype
    // has a branch here.
    val data = when (result) {
        is Token -> AuthRequest.Social(result.type, result.token, result.userId, Platform.Android, result.email)
    }

    val attendee = enterLoginRepository.authenticate(eventId, data)
    val setNextState = state.invoke(eventId, attendee, null)

    // Login is tracked only after authentication and the next state both succeed, so a thrown
    // failure is never counted.
    authRepository
        .trackLogin(info.source, AuthMethod.SOCIAL_SERVICE)

    return setNextState
}
