package com.syrefen.feeds

import com.syrefen.api.mobile.entities.Feed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Date

/**
 * What the posts screens do with a feed theme: read marks, posting, deleting and likes.
 */
interface FeedPostActions {

    /** The theme whose posts are on the screen: its dates are synced as read. */
    val currentFeed: MutableStateFlow<Feed2?>

    fun readFeed(feed: Feed2, date: Date?)

    suspend fun createPost(feed: Feed2, text: String, parentId: Long?, attachment: Feed.Attachment?): Feed.Post.CreateResponse

    suspend fun deletePost(feed: Feed2, postId: Long)

    suspend fun addLike(feed: Feed2, postId: Long, likeType: Int)

    suspend fun deleteLike(feed: Feed2, postId: Long, likeType: Int)
}

/**
 * The feeds service: [FeedPostActions] plus the sync of feed dates that [start] runs in [scope]
 * (cancelled in the background), and one shared stream of post changes per feed theme.
 */
interface FeedsService : FeedPostActions {

    val scope: CoroutineScope

    val postUpdates: MutableMap<Feed2, MutableSharedFlow<FeedChange>>

    fun start()
}
