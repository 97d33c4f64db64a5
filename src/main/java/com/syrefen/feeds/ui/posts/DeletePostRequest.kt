/*
 * Asks the repository to delete a post and reports any failure to the UI as a FeedError event.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.messaging.MessageListItem
import kotlinx.coroutines.CancellationException
import logging.Logger

suspend fun FeedPostsTabViewModel.deletePostRequest(item: MessageListItem) {
    try {
        feedsRepository.deletePost(args.feed, item.message.id)
    } catch (e: CancellationException) {
        // Rethrown so that cancellation is not reported as an error.
        throw e
    } catch (e: Throwable) {
        Logger.log("FeedPosts", 2, "Unable to delete a post", e)
        refreshEvents.emit(FeedError(e))
    }
}
