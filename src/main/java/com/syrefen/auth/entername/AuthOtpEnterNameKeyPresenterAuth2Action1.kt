/*
 * Runs the premoderation confirmation for the presenter's model on the IO dispatcher and suspends
 * the caller until it completes.
 */
package com.syrefen.auth.entername

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AuthOtpEnterNameKeyPresenterAuth2Action1(private val presenter: AuthEnterNamePresenter) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { AuthOtpEnterNameKeyModelOnConfirmPremoderation2(presenter.model).invoke() }
    }
}
