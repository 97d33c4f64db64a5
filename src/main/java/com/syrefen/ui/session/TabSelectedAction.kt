/*
 * Forwards a tab layout selection to SessionDetailsView.selectTab with the tab's position, so the
 * app bar adjustment is animated.
 */
package com.syrefen.ui.session

import com.google.android.material.tabs.TabLayout

class TabSelectedAction(private val view: SessionDetailsView) : Function1<TabLayout.Tab, Unit> {

  override fun invoke(tab: TabLayout.Tab) = view.selectTab(tab.position, true)
}
