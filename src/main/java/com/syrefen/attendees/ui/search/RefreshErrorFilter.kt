package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class RefreshErrorFilter(
  private val upstream: FlowCollector<Any>
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        // Same check on d.b, which is not null-guarded here. A value that is not an o_2 throws
        // ClassCastException.
        if ((value as androidx.paging.o_2).d.b !is androidx.paging.x_2) {
            upstream.emit(value)
        }
    }
}
