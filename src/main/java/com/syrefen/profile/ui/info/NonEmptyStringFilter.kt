/*
 * Passes each non-empty string on to the wrapped collector in arrival order and silently drops
 * empty strings.
 */
package com.syrefen.profile.ui.info

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyStringFilter(private val downstream: FlowCollector<String>) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
