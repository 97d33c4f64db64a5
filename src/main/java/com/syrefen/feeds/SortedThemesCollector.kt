/*
 * Forwards each emitted list of Feed2, re-sorted with the comparator returned by v_2(15).
 */
package com.syrefen.feeds

import H9.v_2
import kotlinx.coroutines.flow.FlowCollector

internal class SortedThemesCollector(
    private val upstream: FlowCollector<List<Feed2>>,
) : FlowCollector<List<Feed2>> {

    override suspend fun emit(value: List<Feed2>) {
        upstream.emit(value.sortedWith(v_2(15)))
    }

}
