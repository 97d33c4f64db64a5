/*
 * Emits a message when the app's current event differs from the feed's event; otherwise emits a
 * ShowAction wrapping a PostDeleteAction for this view model.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.R
import android.content.Context

private class AuthorizeResultEmitter(private val viewModel: FeedPostsViewModel, private val context: Context) {

  suspend fun run() {
    val result = if (viewModel.appState.currentEventId() != viewModel.feedParams.eventId) {
      ShowMessage(context.getString(R.string.feed_error_unavailable))
    } else {
      ShowAction(PostDeleteAction(1, viewModel, context))
    }

    viewModel.events.emit(result)
  }
}
