/*
 * Logs in a registered attendee through the login repository, using the auth info's event id plus
 * the response's attendee id and token.
 */
package com.syrefen.auth.entername

import com.syrefen.api.mobile.entities.OtpRegisterResponse

internal class AuthOtpEnterNameKeyModelAuth2(private val model: EnterNameModel, private val response: OtpRegisterResponse.Registered) {
    suspend operator fun invoke() =
        model.loginRepository.authorize(model.authInfo.eventId, response.attendeeId, response.token)
}
