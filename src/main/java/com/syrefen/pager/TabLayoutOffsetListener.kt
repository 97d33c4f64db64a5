package com.syrefen.pager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * Fades a header's tab bar out as the app bar collapses over it, and back in as it opens.
 */
class TabLayoutOffsetListener(private val tabLayout: TabLayout) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        tabLayout.alpha = if (range == 0) 1f else 1f + verticalOffset.toFloat() / range
    }
}
