/*
 * Asks the view model's paging adapter to retry its failed loads.
 */
package com.syrefen.attendees.ui.search

class SearchRetryAction(
  private val viewModel: AttendeesSearchViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.pagingAdapter.retry()
    }
}
