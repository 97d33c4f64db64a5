package com.syrefen.auth.sso

import androidx.room.H_2
import flow.Direction
import flow.a_2
import kotlinx.coroutines.M_2
import kotlinx.coroutines.withContext

/**
 * Replaces the screen history when the event does not require authorization.
 */
internal class SsoAuthPresenterOnAuthSuccessCheck(
    private val presenter: SsoAuthPresenter
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Suspends until the check inside withContext returns.
        val authRequired = withContext(M_2.b) { SsoAuthModelIsAuthRequired(presenter.router).invoke() }
        // When auth is required, the screen history is left unchanged.
        if (!authRequired) {
            val enterLogin = presenter.enterLoginModel
            // Replaces the history with the screens the sign-in leads to.
            H_2.E(a_2.c(enterLogin.flow).flow, a_2.f(enterLogin.info.successRoute), Direction.REPLACE)
        }
    }
}

/** Leaves the sign-in when the event does not require it. */
internal suspend fun SsoAuthPresenter.onAuthSuccess() = SsoAuthPresenterOnAuthSuccessCheck(this).invoke()
