package com.syrefen.auth.sso

import com.syrefen.auth.AuthInfo
import kotlinx.coroutines.launch

/**
 * One class serves two callbacks selected by id. With 0 the owner must be an SsoAuthPresenter;
 * with any other id it must be an SsoAuthView. A wrong owner type throws ClassCastException.
 */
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
                // Back press: report a skipped auth when it is the initial step
                val view = owner as SsoAuthView

                with (view.presenter as SsoAuthPresenter) {
                    if (router.authInfo.mode == AuthInfo.Mode.INITIAL) {
                        router.analytics.trackNotNowTapped()
                    }
                }

                Unit
            }
        }
    }
}
