package com.syrefen.polls.ui.polls

import com.syrefen.R
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.syrefen.lifecycle.removeViewOnDestroy
import com.syrefen.pager.NoOpPagerView
import com.syrefen.pager.PagerSelector
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerTabs
import com.syrefen.pager.PagerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class PollsTab(
    val position: Int,
    val viewModel: PollsContract,
    val lifecycle: Lifecycle,
) : PagerTab {

    override fun configureTab(
        context: Context,
        tab: TabLayout.Tab,
    ) {
        // Reuse an existing custom view so configuring the same tab again does not inflate a
        // second one.
        if (tab.customView == null) {
            tab.customView = PagerTabs.createTab(this, context, tab, R.layout.ci_polls)
        }
    }

    /**
     * Each call builds a new view that collects viewState only while that view is STARTED. The
     * section list must have more than position entries, or indexing throws inside the collector.
     */
    override fun createView(context: Context): View {
        val tabView = PollsTabView(context, null)

        lifecycle.removeViewOnDestroy(tabView)

        // Must be set before any refresh or click, because the view's listeners read this lateinit
        // property when they fire.
        tabView.viewModel = viewModel

        // Each tab shows the section at its own position.
        (viewModel as PollsViewModel).viewState
            .flowWithLifecycle(tabView.lifecycle, Lifecycle.State.STARTED)
            .onEach { sections ->
                PollsListSetup(tabView, sections[position]).invoke()
            }
            .launchIn(tabView.lifecycleScope)

        return tabView
    }

    override fun getConfig(context: Context): PagerView = NoOpPagerView

    /**
     * Selecting this tab is only forwarded to the view model. Activation and deactivation do
     * nothing.
     */
    override fun createSelector(context: Context): PagerSelector = PagerSelector {
        viewModel.onTabSelected()
    }

    override fun onActivated() {
    }

    override fun onDeactivated() {
    }
}
