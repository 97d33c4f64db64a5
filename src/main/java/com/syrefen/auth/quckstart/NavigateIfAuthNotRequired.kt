/*
 * Asks the auth settings whether this event requires sign-in and, only when it does not, passes
 * the login router's flow and success route to H_2.E with REPLACE.
 */
package com.syrefen.auth.quckstart

import androidx.room.H_2

import flow.Direction
import flow.a_2

suspend fun QuickstartPresenter.navigateIfAuthNotRequired() {
    val authRequired = model.authState.isAuthRequired(model.info.eventId)

    if (authRequired.not()) {
        H_2.E(
            a_2.c(enterLoginRouter.flow).flow,
            a_2.f(enterLoginRouter.info.successRoute),
            Direction.REPLACE
        )
    }
}
