/*
 * Forwards every value the event API reports for the feed's event and the given key into the
 * collector until that flow completes.
 */
package com.syrefen.feeds.ui.posts

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private class EventFlatMapper(private val viewModel: FeedPostsViewModel) {

  suspend operator fun invoke(collector: FlowCollector<FeedPostsUiEvent>, key: String) {
    collector.emitAll(viewModel.eventApi.observe(viewModel.feedParams.eventId, key))
  }
}
