/*
 * Starts a sign-in for a FeedView, setting a pending refresh first so the view reloads when it
 * resumes.
 */
package com.syrefen.feeds.ui.feed

import android.content.Context
import com.syrefen.auth.AuthSource
import com.syrefen.auth.service.ModalAuthBehaviour as ViewAuthBehaviour

internal suspend fun FeedView.authenticate(context: Context) {
  with(viewModel) {
    isPendingRefresh = true

    authFactory.create(ViewAuthBehaviour(context, imageItem.eventId, AuthSource.FEED)).execute()
  }
}
