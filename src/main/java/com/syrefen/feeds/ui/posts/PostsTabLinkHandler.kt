/*
 * Sends taps on link previews, author names and images in the posts tab to the view model and its
 * messaging service. As in the click handler, the kind set at construction selects the branch, and
 * the argument is cast to the type that branch expects. The context captured here is passed on to
 * the preview, navigation and image calls.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.syrefen.api.common.entities.OpenGraphData
import com.syrefen.app.AppState
import com.syrefen.messaging.Author
import com.syrefen.showAttendeeTab
import com.syrefen.showImage
import kotlinx.coroutines.launch

class PostsTabLinkHandler(
    val view: PostsTabView,
    val context: Context,
    val kind: Int
) : (Any) -> Unit {

    /**
     * 0 link preview, 1 author, and any other value image.
     */
    override fun invoke(clicked: Any) {
        when (kind) {
            0 -> onLinkPreviewClicked(clicked)
            1 -> onAuthorClicked(clicked)
            else -> onImageClicked(clicked)
        }
    }

    private fun onLinkPreviewClicked(clicked: Any) {
        val openGraphData = clicked as OpenGraphData
        val viewModel = view.viewModel as FeedPostsTabViewModel

        viewModel.viewModelScope.launch {
            viewModel.onLinkPreviewClicked(context, openGraphData)
        }
    }

    private fun onAuthorClicked(clicked: Any) {
        val author = clicked as Author
        val viewModel = view.viewModel as FeedPostsTabViewModel

        // An author without an id cannot be opened, so the tap is ignored.
        val authorId = author.id ?: return

        val feed = viewModel.args.feed

        // Throws ClassCastException if the router is not an AppState.
        val appState = viewModel.appRouter as AppState

        // Only authors of the current event are shown.
        if (feed.eventId != appState.eventId) {
            return
        }

        viewModel.messagingService.navigator.showAttendeeTab(context, feed.eventId, authorId)
    }

    private fun onImageClicked(clicked: Any) {
        val url = clicked as String
        val viewModel = view.viewModel as FeedPostsTabViewModel

        // Opens the image by its URL, with saving allowed.
        viewModel.messagingService.chatActions.showImage(context, url, saveEnabled = true)
    }
}
