/*
 * Carries out one entry of the post action sheet for a single post. The sheet built in
 * PostsTabClickHandler creates one instance per entry, holding the post and a kind. Invoking the
 * instance runs the copy, share, complain or delete action for that post. Complain and delete go
 * to the view model inside a coroutine, while copy writes to the clipboard directly.
 */
package com.syrefen.feeds.ui.posts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.syrefen.feeds.R
import com.syrefen.messaging.MessageListItem
import kotlinx.coroutines.launch

class PostsTabMenuAction(
    val view: PostsTabView,
    val item: MessageListItem,
    val kind: Int,
) : () -> Unit {

    /**
     * 0 complain, 1 delete, 2 copy; any other value means share, and the sheet uses 3 for it.
     */
    override fun invoke() {
        when (kind) {
            0 -> onComplainOffensiveClicked()
            1 -> onDeleteButtonClicked()
            2 -> onCopyClicked()
            else -> onShareClicked()
        }
    }

    private fun onShareClicked() {
        val viewModel = view.viewModel as FeedPostsTabViewModel
        @Suppress("UNCHECKED_CAST")
        (viewModel.args.onVisibleChanged as (MessageListItem) -> Unit)(item)
    }

    private fun onCopyClicked() {
        // If the service is missing or of another type, the copy is skipped silently and no toast
        // is shown.
        val clipboardManager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return

        val clipData = ClipData.newPlainText("Post content", item.message.text)

        clipboardManager.setPrimaryClip(clipData)

        // Shown only after the clip has been set, as confirmation.
        Toast.makeText(view.context, R.string.message_copied_to_clipboard, Toast.LENGTH_LONG).show()
    }

    private fun onDeleteButtonClicked() {
        val viewModel = view.viewModel as FeedPostsTabViewModel

        viewModel.viewModelScope.launch {
            viewModel.onDeleteButtonClicked(item)
        }
    }

    private fun onComplainOffensiveClicked() {
        val messageId = item.message.id

        val viewModel = view.viewModel as FeedPostsTabViewModel

        // Runs on viewModelScope, so the report call is cancelled if the view model is cleared
        // before it finishes.
        viewModel.viewModelScope.launch {
            viewModel.onReportPostClicked(messageId)
        }
    }
}
