/*
 * A FeedChange announcing a post newly created in the given feed.
 */
package com.syrefen.feeds

import com.syrefen.api.mobile.entities.Feed

data class PostAdded(
    val feed: Feed2,
    val post: Feed.Post,
) : FeedChange()
