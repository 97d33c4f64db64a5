/*
 * When invoked, removes the tab view from its own lifecycle's observers.
 */
package com.syrefen.feeds.ui.posts

class UnregisterLifecycleObserver(
    private val tabView: PostsTabView
) : () -> Unit {
    override fun invoke() {
        tabView.lifecycle.removeObserver(tabView)
    }
}
