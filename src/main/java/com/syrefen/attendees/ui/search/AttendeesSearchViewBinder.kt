/*
 * Renders the search screen from a stream of mixed values. PagingData goes to the paging adapter,
 * tied to the view's lifecycle, and each SearchState sets which of the list, placeholder and
 * loading views show. Any other value is ignored.
 */
package com.syrefen.attendees.ui.search

import android.view.View
import androidx.paging.PagingData
import com.syrefen.attendees.data.AttendeeItem
import com.syrefen.view.fadeInWithDefaults

class AttendeesSearchViewBinder(
  private val view: AttendeesSearchView,
  private val viewModel: AttendeesSearchViewModel
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        when(it) {
            is PagingData<*> -> viewModel.pagingAdapter.submitData(view.lifecycle, it as PagingData<AttendeeItem>)
            is SearchState -> {
                with(view.bindings) {

                    when(it) {

                        is SearchStateLoading -> {
                            list.visibility = View.GONE
                            placeholder.visibility = View.GONE
                            // The spinner shows only while the adapter holds no items, so a reload
                            // over existing results hides the list and placeholder without showing
                            // one.
                            if (viewModel.pagingAdapter.itemCount == 0) {
                                loading.showLoading()
                            }
                        }

                        is SearchStateError -> {
                            list.visibility = View.GONE
                            placeholder.visibility = View.GONE
                            // The error state passes its error to the loading view and keeps both
                            // the list and the placeholder hidden.
                            loading.showError(it.error)
                        }

                        is EmptySearchState -> {
                            list.visibility = View.GONE
                            placeholder.visibility = View.VISIBLE
                            placeholder.setDescription(2131952572)
                            loading.reset()
                        }

                        is SearchStateResults -> {
                            // Only the results state makes the list visible; every other state
                            // sets it to GONE.
                            list.visibility = View.VISIBLE
                            placeholder.visibility = View.GONE
                            loading.reset()
                        }

                        is SearchStateMessage -> {
                            list.visibility = View.GONE
                            // Unlike the empty state, which shows a fixed description immediately,
                            // this state fades the placeholder in and shows the message it
                            // carries.
                            placeholder.fadeInWithDefaults()
                            placeholder.setDescription(it.message)
                            loading.reset()
                        }
                    }
                }
            }
        }
    }
}
