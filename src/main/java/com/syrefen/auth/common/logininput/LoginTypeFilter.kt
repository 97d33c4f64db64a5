/*
 * Forwards a text value downstream only while the presenter's input type is LOGIN at the moment of
 * emission; other values are dropped, not buffered.
 */
package com.syrefen.auth.common.logininput

import kotlinx.coroutines.flow.FlowCollector

internal class LoginTypeFilter(
    private val downstream: FlowCollector<CharSequence>,
    private val presenter: LoginInputPresenter
) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        if (presenter.inputType.value == LoginInput.InputType.LOGIN) {
            downstream.emit(value)
        }
    }
}
