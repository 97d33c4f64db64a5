/*
 * Forwards a query only when its length reaches minLength, so with minLength 3 "ab" is dropped.
 */
package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class MinLengthFilter(
  private val upstream: FlowCollector<Any>,
  private val viewModel: AttendeesSearchViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.length >= viewModel.minLength) {
            upstream.emit(value)
        }
    }
}
