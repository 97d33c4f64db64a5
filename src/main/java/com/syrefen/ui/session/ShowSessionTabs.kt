/*
 * Renders a tab state onto the session details view. It sets the title and header, then gives the
 * tabs to the pager adapter. A single tab hides the tab row. Any other count binds and shows the
 * row, then selects a tab.
 */
package com.syrefen.ui.session

import android.view.View
import android.widget.TextView
import com.syrefen.pager.PagerTabBinder
import com.syrefen.pager.PagerTabLayout
import com.google.android.material.tabs.TabLayout

internal fun SessionScreenContract.showSessionTabs(data: SessionTabsState) {

    val view = this as SessionDetailsView
    val header = data.header
    val layout = view.bindings.header as SessionDetailsHeaderView

    (view.bindings.title as TextView).text = header.title
    layout.setHeader(header)

    val tabs = data.tabs
    val tabsAdapter = view.tabAdapter
    tabsAdapter.setItems(tabs)

    val tabCount = tabs.size

    val tabView = layout.binding.tabLayout as TabLayout
    val dividerView = layout.binding.divider as View

    // One tab hides the row and divider, selects page 0 and lets the header scroll freely. Zero
    // tabs fall to the else branch.
    if (tabCount == 1) {
        tabView.visibility = View.GONE
        dividerView.visibility = View.GONE

        view.selectTab(0, false)

        layout.setScrollBehaviour(PagerTabLayout.ScrollBehaviour.SCROLL)
    } else {
        // -1 means the adapter has no selection yet
        val selection = tabsAdapter.selection.takeIf { it != -1 }
            ?: data.selectedTab

        PagerTabBinder.setUp(tabView, tabs, selection)

        val tabSelectedListener = view.tabSelectedListener
        // Clearing first stops repeated calls from stacking listeners, so each tab change reaches
        // tabSelectedListener once.
        tabView.clearOnTabSelectedListeners()
        tabView.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = tabSelectedListener(tab)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // With several tabs the header collapses before scrolling, unlike the single-tab case.
        layout.setScrollBehaviour(PagerTabLayout.ScrollBehaviour.SCROLL_UNTIL_COLLAPSED)

        tabView.visibility = View.VISIBLE
        dividerView.visibility = View.VISIBLE

        view.selectTab(selection, false)
    }
}
