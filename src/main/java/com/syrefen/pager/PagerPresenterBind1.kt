package com.syrefen.pager

internal fun pagerPresenterBind1(
    tabs: List<PagerTab>,
    view: PagerView
) {
    // Replaces the tabs on the view with this list.
    view.setTabs(tabs)
}
