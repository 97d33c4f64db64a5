/*
 * Draws one tab's PollsState into the tab view, with position choosing which of the content's tabs
 * is shown. Loading shows only the progress indicator. Content hides it and updates the list, the
 * empty view and the indicator. Errors show only the error view and bind the error to it. Swipe
 * refresh is turned off in the loading and error states.
 */
package com.syrefen.polls.ui.polls

import android.view.View
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.hideAll
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import emptystate.EmptyViewBinding
import errorstate.ErrorViewBinding

internal fun PollsTabView.handleState(state: PollsState, position: Int) {
    when (state) {
        is PollsLoading -> {
            isEnabled = false
            isRefreshing = false
            progressViews.showOnly(binding.z as CircularProgressIndicator)
        }

        is PollsContent -> {
            progressViews.hideAll()
            // position must be a valid index into state.tabs, or this lookup throws.
            val polls = state.tabs[position]
            val pollsEmpty = polls.items.isEmpty()
            // An empty list cannot be pulled to refresh, so its refresh is shown by the circular
            // indicator below instead of the swipe spinner.
            isEnabled = !pollsEmpty
            isRefreshing = !pollsEmpty && state.refreshing
            (binding.w as EmptyViewBinding).root.visibility = if (pollsEmpty && !state.refreshing) View.VISIBLE else View.GONE
            (binding.z as CircularProgressIndicator).visibility = if (pollsEmpty && state.refreshing) View.VISIBLE else View.GONE
            adapterFactory.x(polls.items)
            // The list setup runs after the adapter has received the new items.
            PollsListSetup(this@handleState, polls).invoke()
        }

        is PollsError -> {
            isEnabled = false
            isRefreshing = false
            progressViews.showOnly((binding.x as ErrorViewBinding).root as ErrorView)
            A3_2.a((binding.x as ErrorViewBinding).root as ErrorView, state.error)
        }
    }
}
