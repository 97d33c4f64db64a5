/*
 * Records a post's new like count and whether the user likes it.
 */
package com.syrefen.feeds

data class PostUpdated(
    val feed: Feed2, val postId: Long,
    val likes: Int, val isUserLike: Boolean
) : FeedChange()
