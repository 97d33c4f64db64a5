/*
 * Passes the tab list unchanged to the view's setTabs.
 */
package com.syrefen.pager

internal fun pagerPresenterBind1(
    tabs: List<PagerTab>,
    view: PagerView2
) {
    view.setTabs(tabs)
}
