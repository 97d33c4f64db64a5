/*
 * Converts each boolean into a badge count for the wrapped collector: true gives 1 and false gives
 * 0.
 */
package com.syrefen.service

import kotlinx.coroutines.flow.FlowCollector

class ChatsBadgeMapper(
    private val upstream: FlowCollector<Int>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        upstream.emit(if (value) 1 else 0)
    }
}
