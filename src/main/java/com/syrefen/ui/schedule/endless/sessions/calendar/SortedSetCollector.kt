/*
 * Re-emits each collected set of dates downstream as a new sorted set, in the dates' chronological
 * order.
 */
package com.syrefen.ui.schedule.endless.sessions.calendar

import java.util.Date
import java.util.SortedSet
import kotlinx.coroutines.flow.FlowCollector

internal class SortedSetCollector(
    private val downstream: FlowCollector<SortedSet<Date>>
) : FlowCollector<Set<Date>> {

    override suspend fun emit(value: Set<Date>) {
        downstream.emit(value.toSortedSet())
    }
}
