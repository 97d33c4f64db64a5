/*
 * Forwards each value with null replaced by 0L, so upstream never receives null.
 */
package com.syrefen.ui.session.questions

import kotlinx.coroutines.flow.FlowCollector

class NullableLongMapper<T>(
    private val upstream: FlowCollector<T>,
) : FlowCollector<Long?> {
    override suspend fun emit(value: Long?) {
        upstream.emit((value ?: 0L) as T)
    }
}
