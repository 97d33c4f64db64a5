/*
 * Starts a modal authorization for the feed's event, then sets pendingSync, which
 * ViewResumeHandler checks to refresh the feed on the next resume.
 */
package com.syrefen.feeds.ui.posts

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour

internal class AuthorizeAndMark(private val viewModel: FeedPostsViewModel, private val context: Context) {

  suspend fun run() {
    val eventId = viewModel.feedParams.eventId

    viewModel.authFactory
      .create(ModalAuthBehaviour(context, eventId, AuthSource.FEED))
      .execute()

    viewModel.pendingSync = true
  }
}
