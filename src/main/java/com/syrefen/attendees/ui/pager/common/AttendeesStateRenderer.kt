/*
 * Renders pager states onto an AttendeesView, with kind choosing which state type the invoked
 * value is cast to. Kind 0 takes a PagerEntry and shows one of the list, progress, empty and error
 * views, handing the throwable to the error view on failure. Any other kind takes a PagerState and
 * stops the swipe-refresh indicator once the state is BookingItem or ErrorEvent.
 */
package com.syrefen.attendees.ui.pager.common

import android.view.View
import com.google.android.gms.internal.mlkit_vision_common.A3_2

class AttendeesStateRenderer(
    val view: AttendeesView,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(num: Any?) {
        when (kind) {
            0 -> {
                val view = this.view

                // A value that is not a PagerEntry makes the cast throw. Each branch sets all four
                // views, so no view from an earlier state stays visible.
                when (val entry = num as PagerEntry) {
                    is LoadingState -> {
                        view.binding.attendeesView.visibility = View.GONE
                        view.binding.progressView.visibility = View.VISIBLE
                        view.binding.emptyView.visibility = View.GONE
                        view.binding.errorView.visibility = View.GONE
                    }

                    is ErrorState -> {
                        view.binding.attendeesView.visibility = View.GONE
                        view.binding.progressView.visibility = View.GONE
                        view.binding.emptyView.visibility = View.GONE
                        view.binding.errorView.visibility = View.VISIBLE
                        // The error view is made visible before it receives the throwable.
                        A3_2.a(view.binding.errorView, entry.error)
                    }

                    is EmptyState -> {
                        view.binding.attendeesView.visibility = View.GONE
                        view.binding.progressView.visibility = View.GONE
                        view.binding.emptyView.visibility = View.VISIBLE
                        view.binding.errorView.visibility = View.GONE
                    }

                    is ContentState -> {
                        view.binding.attendeesView.visibility = View.VISIBLE
                        view.binding.progressView.visibility = View.GONE
                        view.binding.emptyView.visibility = View.GONE
                        view.binding.errorView.visibility = View.GONE
                    }
                }
            }

            else -> {
                val view = this.view

                // In this branch the indicator is only ever switched off, never on.
                when (num as PagerState) {
                    // Refreshing is still in progress, the indicator stays as it is.
                    is AttachmentNone -> Unit

                    is BookingItem, is ErrorEvent -> view.binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }
}
