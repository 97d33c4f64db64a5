package com.syrefen.auth.attendees

import auth.AuthInfo
import com.syrefen.api.mobile.entities.AuthPinRequest
import com.syrefen.api.mobile.entities.AuthPinResponse
import com.syrefen.auth.AuthMethod
import com.syrefen.auth.enterpin.AuthEnterPinKey
import com.syrefen.auth.entername.AuthEnterNameKey
import flow.a_2
import flow.o_2

/**
 * Where the attendees' choice leads: the PIN entry of the chosen profile, or the name entry of a
 * new attendee with the [lastName] searched for.
 */
internal class AuthAttendeesRouter(val context: o_2, val info: AuthInfo, val lastName: String) {

    fun route(method: AuthMethod, credentials: AuthPinRequest, response: AuthPinResponse) {
        a_2.c(context).e(AuthEnterPinKey(info, method, credentials, response))
    }

    fun navigateToSignUp() {
        a_2.c(context).e(AuthEnterNameKey(info, lastName))
    }
}
