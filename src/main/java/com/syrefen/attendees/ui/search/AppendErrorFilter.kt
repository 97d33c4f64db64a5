package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class AppendErrorFilter(
  private val upstream: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // A value is dropped when the mediator's prepend state is an x_2. A null mediator lets it through.
        if ((value as androidx.paging.o_2).mediator?.prepend !is androidx.paging.x_2) {
            upstream.emit(value)
        }
    }
}
