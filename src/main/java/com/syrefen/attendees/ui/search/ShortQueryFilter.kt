/*
 * The inverse of MinLengthFilter: forwards a query only while it is shorter than minLength, so
 * with minLength 3 "ab" passes and "abc" is dropped.
 */
package com.syrefen.attendees.ui.search

import kotlinx.coroutines.flow.FlowCollector

class ShortQueryFilter(
  private val upstream: FlowCollector<Any>,
  private val viewModel: AttendeesSearchViewModel
) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        if (value.length < viewModel.minLength) {
            upstream.emit(value)
        }
    }
}
