package com.syrefen.feeds.ui.theme

import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.syrefen.ViewMode
import com.syrefen.feeds.ui.feed.FeedParams
import com.syrefen.feeds.ui.feed.FeedPostsStateItem
import com.syrefen.feeds.ui.posts.FeedPostsView
import com.syrefen.feeds.ui.posts.FeedPostsViewModel
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.lifecycle.bindChild
import com.syrefen.lifecycle.getViewModel
import flow.o_2
import org.koin.core.parameter.parametersOf

/**
 * A theme's posts: its title over the feed's posts view (the posts tabs, their list and the input)
 * for the theme of the view model that [FeedTheme] hands on, as the feed screen shows a theme's posts.
 */
open class FeedThemeView(context: o_2, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    LifecycleOwner,
    ViewModelStoreOwner {

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()
    private val title = TextView(context)
    private val posts = FeedPostsView(context, null)

    init {
        orientation = VERTICAL
        addView(title)
        // Bound before being added so the posts follow this view's lifecycle from the start.
        lifecycle.bindChild(posts)
        addView(posts, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override val lifecycle get() = lifecycleRegistry.lifecycle

    override val viewModelStore get() = viewModelStoreOwner.viewModelStore

    fun setViewModel(viewModel: ThemeMarker) {
        val theme = viewModel as ThemeViewModel
        title.text = theme.themeName
        val params = FeedParams(theme.eventId, theme.feedId, ViewMode.Default, theme.styleId, theme.themeName, null)
        val state = FeedPostsStateItem.Posts(theme.feedId, theme.styleId, theme.themeName)
        posts.setViewModel(posts.getViewModel<FeedPostsViewModel> { parametersOf(params, state, posts) })
    }
}
