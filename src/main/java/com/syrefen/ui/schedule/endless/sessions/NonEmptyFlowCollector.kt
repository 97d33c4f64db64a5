package com.syrefen.ui.schedule.endless.sessions

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that passes through only the non-empty list events.
 *
 * @param upstream the upstream collector to pass through non-empty events to.
 */
class NonEmptyFlowCollector<T>(val upstream: FlowCollector<List<T>>) : FlowCollector<List<T>> {
    override suspend fun emit(value: List<T>) {
        // Empty lists are dropped, so upstream never receives an empty list.
        if (value.isNotEmpty()) upstream.emit(value)
    }
}
