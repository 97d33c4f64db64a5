/*
 * Runs when an SSO control is tapped: it merges the tap's data into the model's extras when both
 * exist, then starts the provider login. The presenter is read at call time.
 */
package com.syrefen.auth.sso

import android.os.Bundle

class SsoResultHandler(private val view: SsoAuthView) : (Bundle?) -> Unit {

    override fun invoke(data: Bundle?) {
        val presenter = view.presenter as SsoAuthPresenter
        val extras = presenter.router.extras

        if (extras != null && data != null) {
            extras.putAll(data)
        }

        presenter.router.loginFlow.login()
    }
}
