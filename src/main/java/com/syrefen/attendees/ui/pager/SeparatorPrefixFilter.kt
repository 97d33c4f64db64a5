package com.syrefen.attendees.ui.pager

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState.Loading as x_2
import kotlinx.coroutines.flow.FlowCollector

/**
 * A flow collector that drops combined load states whose mediator append state is an [x_2].
 */
internal class SeparatorPrefixFilter(private val upstream: FlowCollector<CombinedLoadStates>) : FlowCollector<CombinedLoadStates> {

    override suspend fun emit(value: CombinedLoadStates) {
        // Only the mediator append state is checked. A null mediator never causes a drop, so the
        // value is passed on.
        if (value.mediator?.append is x_2) return

        upstream.emit(value)
    }
}
