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
            // Replaces the history using the enter-login model's next key.
            H_2.E(a_2.c(enterLogin.flowContext), a_2.f(enterLogin.key.nextKey), Direction.REPLACE)
        }
    }
}
