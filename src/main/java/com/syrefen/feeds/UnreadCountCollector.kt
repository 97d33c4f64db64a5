/*
 * Forwards each Long as an Int; toInt keeps only the low 32 bits.
 */
package com.syrefen.feeds

import kotlinx.coroutines.flow.FlowCollector

internal class UnreadCountCollector(
    private val upstream: FlowCollector<Int>,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        upstream.emit(value.toInt())
    }

}
