/*
 * A no-argument callback whose owner type depends on id. With 0 the owner must be an
 * SsoAuthPresenter, and onAuthSuccess is launched in its scope. With any other id the owner must
 * be an SsoAuthView, whose presenter cancels the sign-in through the close use case. A mismatched
 * owner fails with ClassCastException.
 */
package com.syrefen.auth.sso

import kotlinx.coroutines.launch

class SsoCallbackFunction(private val owner: Any, private val id: Int) : () -> Unit {

    override fun invoke() {
        when (id) {
            0 -> {
                val presenter = owner as SsoAuthPresenter

                with (presenter) {
                    scope.launch { onAuthSuccess() }
                }
            }

            else -> {
                // Back press: leaves the sign-in as the first sign-in screen's back does
                val view = owner as SsoAuthView

                with (view.presenter as SsoAuthPresenter) {
                    router.stateHandler.cancel(router.flowContext, router.authInfo)
                }

                Unit
            }
        }
    }
}
