/*
 * Passes on only true values and drops every false value before it reaches the upstream collector.
 */
package com.syrefen.ui.session.questions

import kotlinx.coroutines.flow.FlowCollector

class TrueFilterCollector<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            upstream.emit(value as T)
        }
    }
}
