/*
 * Binds each AuthState to the SSO screen solely through the view's setDescription.
 */
package com.syrefen.auth.sso

import com.syrefen.auth.common.state.AuthState

internal class SsoAuthPresenterBind(
    private val view: SsoAuthScreen
) : suspend (AuthState) -> Unit {

    override suspend fun invoke(state: AuthState) {
        view.setDescription(state)
    }
}
