package com.syrefen.auth.enterotp

import kotlinx.coroutines.flow.FlowCollector

class RemainingTimeCollector(
    val upstream: FlowCollector<Long>
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {

        // Seconds left of the 60 s countdown, from the elapsed milliseconds
        val left = (60_000 - value) / 1000 + 1

        // Examples: 0 ms gives 61, 30,000 ms gives 31, 61,000 ms gives 0, and later ticks go below
        // zero.
        upstream.emit(left)
    }
}
