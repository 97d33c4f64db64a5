/*
 * Ignores its argument and calls the presenter's auth with null.
 */
package com.syrefen.auth.entername

internal class AuthOtpEnterNameKeyPresenterAuth1(private val presenter: AuthEnterNamePresenter) {
    suspend operator fun invoke(result: Any?): Any {
        return presenter.auth(null)
    }
}
