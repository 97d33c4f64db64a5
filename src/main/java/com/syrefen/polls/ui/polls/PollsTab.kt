package com.syrefen.polls.ui.polls

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.flowWithLifecycle
import com.syrefen.lifecycle.removeViewOnDestroy
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class PollsTab(
    val position: Int,
    val viewModel: PollsContract,
    val lifecycle: Lifecycle,
) : PagerTab {

    /**
     * The tab's title is its section's title, which counts the open polls.
     */
    override fun createTitle(context: Context): PagerView = object : PagerView {
        override fun value(): Flow<CharSequence> =
            (viewModel as PollsViewModel).viewState.map { sections -> sections[position].title }
    }

    /**
     * Each call builds a new view that follows the screen's state while the screen is STARTED.
     * The section list must have more than position entries, or indexing throws inside the
     * collector.
     */
    override fun createView(context: Context): View {
        val tabView = PollsTabView(context, null)

        lifecycle.removeViewOnDestroy(tabView)

        // Must be set before any refresh or click, because the view's listeners read this lateinit
        // property when they fire.
        tabView.viewModel = viewModel

        // Each tab shows the section at its own position.
        (viewModel as PollsViewModel).state
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { state -> tabView.handleState(state, position) }
            .launchIn(lifecycle.coroutineScope)

        return tabView
    }

    /**
     * Selecting this tab is only forwarded to the view model.
     */
    override fun onSelected() {
        viewModel.onTabSelected()
    }
}
