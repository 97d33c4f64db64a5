package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class RefreshErrorFilter(
  private val upstream: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Same check on the source's prepend state, which is never null. A value that is not an o_2
        // throws ClassCastException.
        if ((value as androidx.paging.o_2).source.prepend !is androidx.paging.x_2) {
            upstream.emit(value)
        }
    }
}
