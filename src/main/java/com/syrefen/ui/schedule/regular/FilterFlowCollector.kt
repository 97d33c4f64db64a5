/*
 * Passes each value to the upstream collector only when it is not true, so true values are
 * dropped.
 */
package com.syrefen.ui.schedule.regular

import kotlinx.coroutines.flow.FlowCollector

class FilterFlowCollector(val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (value as Boolean != true) {
            upstream.emit(value)
        }
    }
}
