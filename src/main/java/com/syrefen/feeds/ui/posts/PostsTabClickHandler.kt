/*
 * Turns taps and visibility events from the posts tab into view-model calls. Each instance serves
 * one event type. The kind value, fixed at construction, picks the branch in invoke. That branch
 * casts the untyped argument to the type it expects and passes it to FeedPostsTabViewModel, mostly
 * inside a coroutine on the view model's scope. The menu branch builds an action sheet whose
 * entries are PostsTabMenuAction objects. It keeps the shown sheet on the view so the next menu
 * request can dismiss it first.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import android.view.View
import androidx.lifecycle.viewModelScope
import com.syrefen.feeds.R
import com.syrefen.messaging.FileInfo
import com.syrefen.messaging.FileState
import com.syrefen.messaging.MessageListItem
import com.syrefen.messaging.PostReference
import com.syrefen.ui.widget.ActionSheetBuilder
import com.syrefen.ui.widget.TextViewInflater
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Used as a plain (Any) -> Unit callback. The runtime type of the argument must match what the
 * branch for kind casts to, or that cast throws ClassCastException.
 */
class PostsTabClickHandler(
    val view: PostsTabView,
    val kind: Int
) : (Any) -> Unit {

    /**
     * Takes a Context but discards it, so it behaves exactly like the primary constructor.
     */
    constructor(
        view: PostsTabView,
        context: Context,
        kind: Int
    ) : this(view, kind)

    /**
     * Mapping: 0 delete, 1 like, 2 file, 3 reply, 4 link, 5 remove pending, 6 visibility, 7 menu.
     * Any other value, including a negative one, falls through to retry, so kind 9 given a View
     * reloads the posts.
     */
    override fun invoke(clicked: Any) {
        when (kind) {
            0 -> onDeleteButtonClicked(clicked)
            1 -> onPostLikeClicked(clicked)
            2 -> onFileClicked(clicked)
            3 -> onReplyClicked(clicked)
            4 -> onLinkClicked(clicked)
            5 -> onRemovePendingPostClicked(clicked)
            6 -> onItemVisibilityChanged(clicked)
            7 -> showPostMenu(clicked)
            else -> onRetryPostClicked(clicked)
        }
    }

    private fun onDeleteButtonClicked(clicked: Any) {
        val item = clicked as MessageListItem
        val viewModel = view.viewModel as FeedPostsTabViewModel

        // No dispatcher is given, so this runs on viewModelScope's main-thread dispatcher. The
        // like, reply and link branches move their work to Dispatchers.IO instead.
        viewModel.viewModelScope.launch {
            viewModel.onDeleteButtonClicked(item)
        }
    }

    private fun onPostLikeClicked(clicked: Any) {
        val item = clicked as MessageListItem
        val viewModel = view.viewModel as FeedPostsTabViewModel

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onLikeButtonClicked(item)
        }
    }

    private fun onFileClicked(clicked: Any) {
        val fileInfo = clicked as FileInfo
        val viewModel = view.viewModel as FeedPostsTabViewModel

        // Default starts a download. Loading ignores the click, so a second download is not
        // started. Ready opens the cached copy.
        when (fileInfo.state) {
            FileState.Default -> viewModel.viewModelScope.launch {
                viewModel.fetchAttachment(fileInfo)
            }
            FileState.Loading -> Unit // Do nothing.
            FileState.Ready -> {
                try {
                    // Opens the attachment synchronously on the calling thread. Only
                    // FileNotFoundException is handled here; any other exception reaches whoever
                    // invoked the handler.
                    viewModel.postsCache.openAttachment(fileInfo)
                } catch (e: FileNotFoundException) {
                    // The log entry includes the attachment. The user sees no error, because a new
                    // fetch is started instead.
                    Logger.log(TAG, 2, "Attachment not found: $fileInfo", e)

                    // The file is missing, load it again.
                    viewModel.viewModelScope.launch {
                        viewModel.fetchAttachment(fileInfo)
                    }
                }
            }
        }
    }

    private fun onReplyClicked(clicked: Any) {
        val reference = clicked as PostReference
        val viewModel = view.viewModel as FeedPostsTabViewModel

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onRepliedPostClicked(reference)
        }
    }

    private fun onLinkClicked(clicked: Any) {
        val url = clicked as String
        val viewModel = view.viewModel as FeedPostsTabViewModel

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.onLinkDataRequested(url)
        }
    }

    private fun onRemovePendingPostClicked(clicked: Any) {
        val view = clicked as View

        val viewModel = this.view.viewModel as FeedPostsTabViewModel

        // Reloads the whole post list rather than acting on a single post. The retry branch does
        // the same.
        viewModel.reloadPosts()
    }

    private fun onRetryPostClicked(clicked: Any) {
        val view = clicked as View

        val viewModel = this.view.viewModel as FeedPostsTabViewModel

        viewModel.reloadPosts()
    }

    private fun onItemVisibilityChanged(clicked: Any) {
        val item = clicked as MessageListItem
        val viewModel = view.viewModel as FeedPostsTabViewModel

        // The callback in args is stored under a wider type and cast here. Function parameter
        // types are erased, so a callback that does not take a MessageListItem fails when it is
        // called, not at this cast.
        @Suppress("UNCHECKED_CAST")
        (viewModel.args.onVisibleChanged as (MessageListItem) -> Unit)(item)
    }

    private fun showPostMenu(clicked: Any) {
        // Closes any sheet left open by an earlier menu request before the new sheet replaces the
        // stored reference.
        view.sessionsAdapter?.dismiss()

        val item = clicked as MessageListItem

        // Entries appear in insertion order: Copy, Share, Complain, Delete, with conditional
        // entries left out. For example, a post with blank text that can be neither shared nor
        // deleted gets only Complain. The kind given to each PostsTabMenuAction selects its
        // behaviour: 2 copy, 3 share, 0 complain, 1 delete.
        view.sessionsAdapter = ActionSheetBuilder().apply {
            // Copy

            if (!item.message.text.isBlank()) {
                // Text made only of whitespace counts as blank, so there is nothing to copy and
                // this entry is left out.
                addTextItem(
                    textResId = R.string.Copy,
                    drawableResId = R.drawable.ic_copy,
                    action = PostsTabMenuAction(
                        view = view,
                        item = item,
                        kind = 2
                    )
                )
            }

            // Share

            if (item.message.canShare) {
                addTextItem(
                    textResId = R.string.Share,
                    drawableResId = R.drawable.ic_share_inverse,
                    action = PostsTabMenuAction(
                        view = view,
                        item = item,
                        kind = 3
                    )
                )
            }

            // Complain

            addTextItem(
                textResId = R.string.complain_offensive_title,
                drawableResId = R.drawable.ic_report,
                action = PostsTabMenuAction(
                    view = view,
                    item = item,
                    kind = 0
                )
            )

            // Delete

            if (item.message.canDelete) {
                // Uses addItem with a TextViewInflater instead of addTextItem, so the delete entry
                // can set its own text colour and icon tint.
                addItem(
                    action = PostsTabMenuAction(
                        view = view,
                        item = item,
                        kind = 1
                    ),
                    content = TextViewInflater(
                        textResId = R.string.delete_title,
                        textColorResId = R.color.SyrefenColorOnyxAllUse,
                        drawableResId = R.drawable.ic_event_delete,
                        tintResId = R.color.SyrefenColorOnyxAllUse
                    )
                )
            }
        }.show(
            context = view.context,
            theme = R.style.FeedMessageListMenuAnimation
        )
    }

    private companion object {
        /**
         * Log tag for the missing-attachment message.
         */
        const val TAG = "FeedPosts"
    }
}
