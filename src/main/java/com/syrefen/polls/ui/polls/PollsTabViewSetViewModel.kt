package com.syrefen.polls.ui.polls

import android.view.View
import com.syrefen.ui.view.ErrorView
import com.syrefen.view.hideAll
import com.syrefen.view.showOnly
import com.google.android.gms.internal.mlkit_vision_common.A3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import app.dispatch4.TaggedDelegate
import layouts.EmptyStateBinding

/**
 * position must index state.tabs when content arrives, or tabs[position] throws.
 */
internal fun PollsTabView.handleState(state: PollsState, position: Int) {
    when (state) {
        is PollsLoading -> {
            isEnabled = false
            isRefreshing = false
            showOnly(progressViews, binding.z as CircularProgressIndicator)
        }

        is PollsContent -> {
            hideAll(progressViews)
            val polls = state.tabs[position]
            val pollsEmpty = polls.items.isEmpty()
            // An empty list disables pull-to-refresh. While it refreshes, the centred progress
            // indicator shows instead of the swipe spinner, and the empty state appears only once
            // refreshing ends.
            isEnabled = !pollsEmpty
            isRefreshing = !pollsEmpty && state.refreshing
            (binding.w as EmptyStateBinding).root.visibility = if (pollsEmpty && !state.refreshing) View.VISIBLE else View.GONE
            (binding.z as CircularProgressIndicator).visibility = if (pollsEmpty && state.refreshing) View.VISIBLE else View.GONE
            adapterFactory.y(polls.items, PollsListSetup(this@handleState, polls))
        }

        is PollsError -> {
            // Swipe refresh stays off while the error view is shown.
            isEnabled = false
            isRefreshing = false
            showOnly(progressViews, (binding.x as TaggedDelegate<*>).view as ErrorView)
            A3_2.a((binding.x as TaggedDelegate<*>).view as ErrorView, state.error)
        }
    }
}
