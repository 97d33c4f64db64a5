/*
 * When pendingSync is set, refreshes the feed, hands the result to themeSynced and warns if the
 * current theme has posting disabled.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.R
import java.util.concurrent.CancellationException

internal class ViewResumeHandler(private val viewModel: FeedPostsViewModel) {

  suspend fun run() {
    if (!viewModel.pendingSync) return

    try {
      val params = viewModel.feedParams
      val feed = viewModel.feedSource.update(params.eventId, params.feedId)
      viewModel.themeSynced(feed)
      val theme = feed.themes.find { it.id == params.themeId }

      if (theme?.postingEnabled == false) {
        viewModel.events.emit(ShowMessage(viewModel.resourceProvider.getString(R.string.feed_error_unavailable)))
      }
    } catch (ca: CancellationException) {
      throw ca
    } catch (th: Throwable) {
      viewModel.events.emit(ShowError(th))
    }

    // The flag is cleared even after an error, so a failed refresh is not retried on the next
    // resume; a theme missing from the feed produces no message.
    viewModel.pendingSync = false
  }
}
