/*
 * Re-emits the feed source's theme stream for the given key, scoped by the feed parameters' event,
 * feed and theme ids, into the collector.
 */
package com.syrefen.feeds.ui.posts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class FeedThemesFlatMapper(private val viewModel: FeedPostsViewModel) {

  suspend operator fun invoke(collector: FlowCollector<FeedPostsUiEvent>, key: String) {
    val params = viewModel.feedParams

    collector.emitAll(viewModel.feedSource.observeThemes(params.eventId, key, params.feedId, params.themeId))
  }
}
