/*
 * Sets the given text as the view's toolbar title.
 */
package com.syrefen.pager

internal fun pagerPresenterBind21(
    view: PagerView2,
    it: CharSequence
) {
    view.toolbar.title = it
}
