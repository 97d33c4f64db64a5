/*
 * Passes each value downstream with surrounding whitespace trimmed; the cast requires every value
 * to be a CharSequence.
 */
package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class QueryTrimmingCollector(val downstream: FlowCollector<String>) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        downstream.emit((value as CharSequence).trim().toString())
    }
}
