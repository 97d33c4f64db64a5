/*
 * Wraps a collector of non-null strings so nullable values can be emitted, forwarding each null as
 * an empty string.
 */
package com.syrefen.meetings.ui.locations.list

import kotlinx.coroutines.flow.FlowCollector

class EmptyStringCollector(val upstream: FlowCollector<String>) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        upstream.emit(value ?: "")
    }
}
