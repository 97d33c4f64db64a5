/*
 * Sets the tab text to the first title before returning. Later titles are collected in the
 * presenter's scope.
 */
package com.syrefen.pager

import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.M_2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal suspend fun PagerTabPresenter.pagerTabPresenterBindTab1(
    tab: TabLayout.Tab
) {
    // Suspends until the title source emits once; the flow is then collected again for updates.
    val initialTitle = titleSource.value().first()
    tab.text = initialTitle

    titleSource.value().flowOn(M_2.b)
        .onEach { pagerTabPresenterBindTab11(tab, it) }
        .launchIn(scope)
}
