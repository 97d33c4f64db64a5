/*
 * Moves the code screen on: runPostAuthAction passes a sign-in action to actionHandler, built from
 * info.source and an AttendeeInfoRouter, and navigateToEnterName opens the name step.
 */
package com.syrefen.auth.enterotp

import auth.AuthInfo
import coil.util.f_2
import com.syrefen.attendees.ui.details.AttendeeInfoRouter
import com.syrefen.auth.AuthInfo.Mode
import com.syrefen.auth.common.AuthFieldItem
import com.syrefen.auth.entername.EnterNameKey
import flow.a_2
import flow.o_2

class EnterOtpNavigator(
    val flow: o_2,
    val info: AuthInfo
) {

    val actionHandler = f_2(
        info.source,
        AttendeeInfoRouter(flow, info)
    )

    fun runPostAuthAction(postAuthAction: AuthFieldItem) {

        actionHandler.a(postAuthAction)
    }

    fun navigateToEnterName(token: String, login: OtpCode) {

        // The name step gets the same info with mode reset to INITIAL, plus the token and login.
        a_2.c(flow).e(
            EnterNameKey(
                info.copy(mode = Mode.INITIAL),
                token, login
            )
        )
    }
}
