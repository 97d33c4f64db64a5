/*
 * Forwards the fixed constantId to upstream once for every Unit it receives.
 */
package com.syrefen.feeds

import kotlinx.coroutines.flow.FlowCollector

internal class EventIdEmitter(private val upstream: FlowCollector<Long>, private val constantId: Long) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        upstream.emit(constantId)
    }

}
