/*
 * Applies live feed changes to the post list held in selectedTheme. Like updates patch one post,
 * removals filter the list, and additions trigger a full reload through updatePosts.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.feeds.FeedChange
import com.syrefen.feeds.PostAdded
import com.syrefen.feeds.PostRemoved
import com.syrefen.feeds.PostUpdated
import kotlinx.coroutines.flow.update

suspend fun FeedPostsTabViewModel.onFeedUpdated(update: FeedChange) {
    when (update) {
        is PostUpdated -> {
            selectedTheme.update { posts ->
                val index = posts?.indexOfFirst { post ->
                    post.id == update.postId
                } ?: -1

                // An unknown id or a null list leaves the state unchanged. Otherwise only the
                // matched post's likes and isLiked change, and the list is re-sorted.
                if (index < 0 || posts == null) {
                    posts
                } else posts.getOrNull(index)?.let { post ->
                    posts.toMutableList()
                        .apply { set(index, post.copy(likes = update.likes, isLiked = update.isLiked)) }
                        .sortedWith(::sortByLastInteractionDate)
                } ?: posts
            }
        }

        is PostAdded -> {
            // In my-posts-only mode, posts whose author is not a student are skipped.
            if (args.myPostsOnly && !update.post.author.isStudent) return

            val userId = update.post.author.userId
            val myId = profileRepository.getProfileId(args.feed.eventId)

            // A post by the current profile sets isInitialLoad before the reload.
            if (userId == myId) isInitialLoad = true

            updatePosts()
        }

        is PostRemoved -> selectedTheme.update { posts ->
            (posts ?: emptyList()).toMutableList()
                .apply {
                    // A null list is treated as empty, and entries with duplicate ids are dropped
                    // as well.
                    removeIf { post ->
                        update.postId == post.id
                    }
                }
                .distinctBy { post ->
                    post.id
                }
                .sortedWith(::sortByLastInteractionDate)
        }
    }
}
