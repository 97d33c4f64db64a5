/*
 * Forwards each non-empty character sequence to the wrapped collector in order and drops empty
 * ones, so the next stage never receives an empty value.
 */
package com.syrefen.profile.ui.info

import kotlinx.coroutines.flow.FlowCollector

internal class NonEmptyCharSequenceFilter(private val downstream: FlowCollector<CharSequence>) :
    FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
