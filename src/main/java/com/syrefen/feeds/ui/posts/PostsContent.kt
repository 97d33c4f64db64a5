/*
 * State holding the loaded post items, whether to scroll to the start, and the oldest and newest
 * post dates, either possibly null.
 */
package com.syrefen.feeds.ui.posts

import java.util.Date

data class PostsContent(
    val posts: List<Any>,
    val scrollToStart: Boolean,
    val oldestPostDate: Date?,
    val newestPostDate: Date?
) : PostsState {
    override fun toString(): String =
        "Posts(posts=$posts, scrollToStart=$scrollToStart, oldestPostDate=$oldestPostDate, " +
            "newestPostDate=$newestPostDate)"
}
