/*
 * Turns each tick into the milliseconds passed since startTime and emits that value to upstream.
 */
package com.syrefen.auth.enterotp

import kotlinx.coroutines.flow.FlowCollector

class ElapsedTimeCollector(
    val upstream: FlowCollector<Long>,
    val startTime: Long
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {

        upstream.emit(System.currentTimeMillis() - startTime)
    }
}
