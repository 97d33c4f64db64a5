/*
 * Sends only when credentials exist for the feed's event; otherwise it starts authorization, and
 * this text is not sent. The send runs in a new coroutine on BackgroundCoroutineContext, so run
 * returns before the post completes.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import com.syrefen.app.BackgroundCoroutineContext
import kotlinx.coroutines.M_2
import kotlinx.coroutines.launch

internal class SendMessageLauncher(
  private val viewModel: FeedPostsViewModel,
  private val text: String,
  private val context: Context
) {

  suspend fun run() {
    if (!viewModel.authRepository.hasCurrentCredentials(viewModel.feedParams.eventId)) {
      viewModel.authorize(context)
    } else {
      BackgroundCoroutineContext.instance.launch(M_2.b) {
        MessageSender(viewModel, text, context).run()
      }
    }
  }
}
