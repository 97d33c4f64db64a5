/*
 * FlowCollector stage that sits in front of another collector and filters PIN values by their
 * length.
 */
package com.syrefen.auth.enterpin

import kotlinx.coroutines.flow.FlowCollector

// Passes on only complete eight-character pins
class PinLengthFilter(
    val downstream: FlowCollector<String>,
    presenter: EnterPinPresenter
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The length must be exactly 8. A 7-character or a 9-character value is dropped without
        // reaching downstream.
        if (value.length == 8) {
            downstream.emit(value)
        }
    }
}
