package com.syrefen.feeds.ui.posts

import androidx.lifecycle.lifecycleScope
import com.syrefen.feeds.Feed2
import com.syrefen.lifecycle.getViewModel
import kotlinx.coroutines.launch
import org.koin.core.parameter.parametersOf

/**
 * Gives the posts tab [index] of [theme] its view model (FeedPostsView's tabs): the theme's posts,
 * kept in the tab view's own store; a retry on the tab reads the theme again through [viewModel],
 * and a like without sign-in opens its sign-in.
 */
class TabListener(
    private val theme: Theme2,
    private val viewModel: FeedPostsViewModelContract,
    private val view: FeedPostsView,
    private val index: Int,
) : (PostsTabView) -> FeedPostsTabActions {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(tabView: PostsTabView): FeedPostsTabActions {
        val params = PostsTabParams(
            Feed2(theme.eventId, theme.feedId, theme.themeId),
            scrollToStart = index == 0,
            // A post handed on from the tab (its menu, its reply button) becomes the input's replied message.
            onVisibleChanged = (if (index == 0) FirstTabMessageHandler(viewModel) else SecondTabMessageHandler(viewModel)) as (Boolean) -> Unit,
            onRetry = { view.lifecycleScope.launch { (viewModel as FeedPostsViewModel).onViewResumed() } },
            onAuthRequired = { view.lifecycleScope.launch { (viewModel as FeedPostsViewModel).authorize(view.context) } },
        )
        return tabView.getViewModel<FeedPostsTabViewModel> { parametersOf(params) }
    }
}
