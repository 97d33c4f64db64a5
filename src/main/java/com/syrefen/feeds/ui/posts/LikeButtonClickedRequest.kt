/*
 * Toggles the user's like on a post. When the feed's event has no credentials, authentication is
 * requested instead, and send failures are logged and emitted as FeedError.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.messaging.MessageListItem
import kotlinx.coroutines.CancellationException
import logging.Logger

suspend fun FeedPostsTabViewModel.onLikeButtonClicked(item: MessageListItem) {
    when {
        // Without credentials, nothing is sent and only the onAuthRequired callback runs.
        authRepository.getCurrentCredentials(args.feed.eventId) == null -> {
            args.onAuthRequired()
        }

        else -> try {
            // The current isLiked flag decides the call: a liked post is unliked, and the current
            // count goes along.
            if (item.message.isLiked) {
                feedsRepository.deleteLike(
                    args.feed, item.message.id, item.message.likes
                )
            } else {
                feedsRepository.addLike(
                    args.feed, item.message.id, item.message.likes
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.log("FeedPosts", 2, "Unable to send a (dis)like", e)
            refreshEvents.emit(FeedError(e))
        }
    }
}
