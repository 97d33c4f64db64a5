package com.syrefen.attendees.ui.pager

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState.Loading as x_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that drops combined load states whose source append state is an [x_2].
 */
internal class SeparatorSuffixFilter(private val upstream: FlowCollector<CombinedLoadStates>) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        // Checks the source append state, so this filter can drop values even when no mediator is
        // present.
        if (value.source.append is x_2) return

        upstream.emit(value)
    }
}
