/*
 * Starts the autofill request for the given text in the presenter's scope; unlike
 * PhoneAutofillAction, it leaves existing errors in place.
 */
package com.syrefen.auth.common.logininput

import kotlinx.coroutines.launch

internal class PhoneAutofillListener(private val view: LoginInputView) : (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        val presenter = view.presenter as LoginInputPresenter
        presenter.scope.launch {
            phoneAutofillRequested(text, presenter)
        }
    }
}
