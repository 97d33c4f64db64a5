/*
 * Uses the tab count to choose between the tab bar, a toolbar title and the empty view. Only a
 * single tab emits titles, and each title also becomes the toolbar title as it arrives. With no
 * tabs or several tabs, nothing is emitted.
 */
package com.syrefen.pager

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.onEach

internal suspend fun FlowCollector<CharSequence>.pagerPresenterBindFlatMapLatest(
    tabs: List<PagerTab>,
    view: PagerView2,
) {
    view.run {
        // Zero tabs also take this branch, where firstOrNull yields null.
        if (tabs.size <= 1) {
            tabLayout.visibility = View.GONE

            // a single tab shows its title in the toolbar instead of the tab bar
            val selectedPageModel = tabs.firstOrNull()
            if (selectedPageModel != null) {
                emptyView.visibility = View.GONE

                emitAll(
                    selectedPageModel.createTitle(view.context).value()
                        .onEach { view.toolbar.title = it }
                )
            } else {
                toolbar.title = null
                emptyView.visibility = View.VISIBLE

                emitAll(emptyFlow())
            }
        } else {
            // With two or more tabs the tab bar is shown, so the toolbar title is cleared.
            emptyView.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
            view.toolbar.title = null

            emitAll(emptyFlow())
        }
    }
}
