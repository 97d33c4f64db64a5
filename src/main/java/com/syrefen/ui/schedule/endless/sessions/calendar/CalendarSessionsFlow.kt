package com.syrefen.ui.schedule.endless.sessions.calendar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * One flow class for several operators on an upstream flow, picked by [kind]: 9 passes on the
 * values that are not null (filterNotNull).
 */
class CalendarSessionsFlow(
    private val upstream: Flow<*>,
    private val kind: Int,
) : Flow<Any> {

    override suspend fun collect(collector: FlowCollector<Any>) {
        when (kind) {
            else -> upstream.collect { value -> if (value != null) collector.emit(value) }
        }
    }
}
