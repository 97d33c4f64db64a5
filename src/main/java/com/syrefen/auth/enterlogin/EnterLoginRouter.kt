package com.syrefen.auth.enterlogin

import auth.AuthInfo
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.api.mobile.entities.AuthProfile
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.attendees.AuthAttendeesKey
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.auth.entername.AuthEnterNameKey
import flow.a_2
import flow.o_2

/**
 * Where the login, method-selection and SSO screens lead ([variant] tells them apart: 0 the login
 * form, 2 the method selection, 3 an SSO screen): the PIN entry after a PIN was requested, the
 * attendees found by a last name, or the name entry of a new attendee.
 */
class EnterLoginRouter(val context: o_2, val info: AuthInfo, val variant: Int = 0) {

    val flow: o_2
        get() = context

    fun navigateToPinEntry(request: AuthPinRequest, response: AuthPinResponse) {
        val method = when {
            request !is AuthPinRequest.Login -> AuthMethod.ID
            '@' in request.login -> AuthMethod.EMAIL
            else -> AuthMethod.PHONE
        }
        a_2.c(context).e(AuthEnterPinKey(info, method, request, response))
    }

    fun navigateToAttendees(lastName: String, attendees: List<AuthProfile>) {
        a_2.c(context).e(AuthAttendeesKey(info, lastName, attendees))
    }

    fun navigateToNameEntry(lastName: String) {
        a_2.c(context).e(AuthEnterNameKey(info, lastName))
    }
}
