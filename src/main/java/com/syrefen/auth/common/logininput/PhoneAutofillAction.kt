/*
 * Clears the presenter's errors synchronously, then starts the autofill request as a coroutine in
 * the presenter's scope.
 */
package com.syrefen.auth.common.logininput

import kotlinx.coroutines.launch

class PhoneAutofillAction(
    private val presenter: LoginInputPresenter,
    private val text: CharSequence
) : () -> Unit {

    override fun invoke() {
        presenter.clearErrors()
        presenter.scope.launch {
            phoneAutofillRequested(text, presenter)
        }
    }
}
