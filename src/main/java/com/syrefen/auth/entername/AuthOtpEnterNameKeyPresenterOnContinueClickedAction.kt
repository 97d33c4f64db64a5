/*
 * Confirms premoderation for the presenter's model on the IO dispatcher and suspends until done,
 * the same steps as the Auth2 action.
 */
package com.syrefen.auth.entername

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AuthOtpEnterNameKeyPresenterOnContinueClickedAction(private val presenter: AuthEnterNamePresenter) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { AuthOtpEnterNameKeyModelOnConfirmPremoderation2(presenter.model).invoke() }
    }
}
