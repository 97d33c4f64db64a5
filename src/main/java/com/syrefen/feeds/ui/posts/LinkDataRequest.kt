/*
 * Loads OpenGraph data for a link and then signals postsRefresh. Failures other than cancellation
 * are only logged.
 */
package com.syrefen.feeds.ui.posts

import kotlinx.coroutines.CancellationException
import logging.Logger

suspend fun FeedPostsTabViewModel.onLinkDataRequested(url: String) {
    try {
        openGraphLoader.load(url)
        postsRefresh.emit(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Logger.log("FeedPosts", 4, "Unable to fetch OpenGraph data", e)
    }
}
