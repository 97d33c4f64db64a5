package com.syrefen.auth.common.logininput

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes input values on only when the phone input is active.
 */
internal class PhoneInputFilter(
    private val upstream: FlowCollector<String>,
    private val presenter: LoginInputPresenter,
) : FlowCollector<String> {

    /**
     * For any type other than PHONE the value is dropped and emit returns without passing anything
     * on.
     */
    override suspend fun emit(value: String) = when (presenter.inputType.value) {
        LoginInput.InputType.PHONE -> upstream.emit(value)
        else -> {
        }
    }
}
