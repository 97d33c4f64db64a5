/*
 * A FeedChange announcing that the post postId was deleted from feed.
 */
package com.syrefen.feeds

data class PostRemoved(
    val feed: Feed2,
    val postId: Long,
) : FeedChange()
