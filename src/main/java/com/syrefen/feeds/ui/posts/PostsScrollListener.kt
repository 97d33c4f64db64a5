/*
 * Keeps the posts view model's reading state in step with scrolling and asks for older posts as
 * the end of the list nears. Each scroll sets isLoadingMore while the first visible item is past
 * the top and resets pageNumber to 0 at the top. When the state is PostsContent, it also updates
 * lastSeenDate.
 */
package com.syrefen.feeds.ui.posts

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class PostsScrollListener(
    private val viewModel: FeedPostsTabActions,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        val postsViewModel = viewModel as FeedPostsTabViewModel
        postsViewModel.isLoadingMore.value = firstVisibleItemPosition > 0
        if (firstVisibleItemPosition == 0) {
            postsViewModel.pageNumber.value = 0
        }

        (postsViewModel.uiState.value as? PostsContent)?.run {
            if (firstVisibleItemPosition > 0) {
                // Only the first scroll away from the top stores newestPostDate; later scrolls
                // keep it until item 0 is visible again.
                if (postsViewModel.lastSeenDate == null) postsViewModel.lastSeenDate = newestPostDate
            } else {
                postsViewModel.lastSeenDate = null
            }
            // Load older posts when the end of the list comes near
            oldestPostDate?.let {
                // Example: 50 posts with item 42 last visible leaves 8, below 10, so a load runs;
                // nothing is requested while oldestPostDate is null.
                if (posts.size - lastVisibleItemPosition < 10) {
                    postsViewModel.viewModelScope.launch {
                        postsViewModel.onVisibleItemsChanged(it)
                    }
                }
            }
        }
    }
}
