package com.syrefen.pager

import com.google.android.material.tabs.TabLayout
import com.syrefen.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Fills a tab bar with the tabs of a list of pages, each showing its page's title as it changes,
 * and selects one of them.
 */
object PagerTabBinder {

    fun setUp(tabLayout: TabLayout, tabs: List<PagerTab>, selection: Int) {
        // The titles of the tabs set before are no longer collected.
        (tabLayout.getTag(R.id.pager_tab_binder_scope) as? CoroutineScope)?.cancel()
        val scope = MainScope()
        tabLayout.setTag(R.id.pager_tab_binder_scope, scope)
        tabLayout.removeAllTabs()
        tabs.forEachIndexed { position, page ->
            val tab = tabLayout.newTab()
            page.configureTab(tabLayout.context, tab)
            page.createTitle(tabLayout.context).value().onEach { tab.text = it }.launchIn(scope)
            tabLayout.addTab(tab, position == selection)
        }
    }
}
