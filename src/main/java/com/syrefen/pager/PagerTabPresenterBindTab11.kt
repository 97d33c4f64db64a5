/*
 * Sets one emitted title as the tab's text.
 */
package com.syrefen.pager

import com.google.android.material.tabs.TabLayout

internal fun pagerTabPresenterBindTab11(
    tab: TabLayout.Tab,
    it: CharSequence
) {
    tab.text = it
}
