/*
 * Maps a numeric action code to a click response on a posts tab: code 0 and any unrecognised code
 * reload posts. Codes 1 and 2 scroll the list to the top and fade header views.
 */
package com.syrefen.feeds.ui.posts

import android.view.View
import com.syrefen.ui.recycler.RecyclerViewUtils
import com.syrefen.view.fadeOut

class PostsActionClickListener(
    private val tabView: PostsTabView,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (tabView.viewModel as FeedPostsTabViewModel).reloadPosts()
            // Codes 1 and 2 scroll the same way; 1 then fades the icon and title, and 2 fades the
            // toolbar.
            1 -> {
                with(tabView.binding) {
                    RecyclerViewUtils.scrollToTop(contentView)
                    iconView.fadeOut()
                    titleView.fadeOut()
                }
            }
            2 -> {
                with(tabView.binding) {
                    RecyclerViewUtils.scrollToTop(contentView)
                    toolbarView.fadeOut()
                }
            }
            else -> (tabView.viewModel as FeedPostsTabViewModel).reloadPosts()
        }
    }
}
