package com.syrefen.streams.data

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the selected stream of each event to the one selected for event [eventId], or null.
 */
class StreamIdCollector(
    private val upstream: FlowCollector<Long?>,
    private val eventId: Long,
) : FlowCollector<Map<Long, Long>> {

    override suspend fun emit(value: Map<Long, Long>) {
        upstream.emit(value[eventId])
    }
}
