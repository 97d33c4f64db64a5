package com.syrefen.auth.sso

import auth2.AuthCallback
import auth2.AuthResult
import auth2.Token
import com.syrefen.auth.common.state.AuthState

/**
 * The SSO sign-in screen as its presenter and the sign-in service see it: the service's outcome
 * (the [AuthCallback] the action is made with) goes to [onAuthorized], [showError] or [hideProgress].
 */
interface SsoAuthScreen : AuthCallback {

    fun setDescription(description: AuthState)

    fun showError(value: Throwable)

    fun hideProgress()

    fun onAuthorized(value: Token)

    override fun onSuccess(result: AuthResult) = when (result) {
        is Token -> onAuthorized(result)
    }

    override fun onError(error: Throwable) = showError(error)

    override fun onCancel() = hideProgress()
}
