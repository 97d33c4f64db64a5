package com.syrefen.auth.enterpin

import kotlinx.coroutines.flow.FlowCollector

// Passes values on only while no resend is running
class PendingStateFilter(
    val downstream: FlowCollector<String>,
    val presenter: EnterPinPresenter
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Values arriving while resendJob is set are dropped, not held until the resend ends.
        if (presenter.resendJob == null) {
            downstream.emit(value)
        }
    }
}
