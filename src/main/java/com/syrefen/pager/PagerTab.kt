package com.syrefen.pager

import android.content.Context
import android.view.View
import com.google.android.material.tabs.TabLayout

/**
 * One page of a pager: its tab (title, badge) and the view it shows.
 */
interface PagerTab {

    fun createTitle(context: Context): PagerView

    fun createBadge(context: Context): PagerView = NoOpPagerView

    fun createView(context: Context): View

    /**
     * Sets up the tab of this page, e.g. a custom tab view.
     */
    fun configureTab(context: Context, tab: TabLayout.Tab) {}

    fun onSelected() {}

    fun onUnselected() {}
}
