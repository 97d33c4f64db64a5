/*
 * Answers a swipe-to-refresh gesture by launching refreshPosts in the view model's scope on the IO
 * dispatcher. The tab's view model must be a FeedPostsTabViewModel, or the cast throws.
 */
package com.syrefen.feeds.ui.posts

import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PostsRefreshListener(
    private val tabView: PostsTabView
) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        with(tabView.viewModel as FeedPostsTabViewModel) {
            viewModelScope.launch(Dispatchers.IO) {
                refreshPosts()
            }
        }
    }
}
