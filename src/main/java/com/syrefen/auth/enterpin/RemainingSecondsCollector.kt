/*
 * Maps elapsed milliseconds to the countdown's seconds: 0 gives 61, 1500 gives 59, 60000 gives 1,
 * 61000 gives 0.
 */
package com.syrefen.auth.enterpin

import kotlinx.coroutines.flow.FlowCollector

class RemainingSecondsCollector(private val upstream: FlowCollector<Long>) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Seconds left of a one-minute countdown
        upstream.emit((60000 - value) / 1000 + 1)
    }
}
