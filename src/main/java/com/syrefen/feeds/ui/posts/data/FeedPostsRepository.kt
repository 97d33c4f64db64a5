/*
 * Loads a theme's posts from the API and turns them into list rows. toItems sorts the posts newest
 * first and builds one MessageData per post, with the formatted date, the author's name in the
 * event's order, the first link and its Open Graph data, and per-post permissions. It then wraps
 * that data as a PostItem for the list style, or otherwise as an outgoing or incoming row
 * depending on the author.
 */
package com.syrefen.feeds.ui.posts.data

import android.text.format.DateUtils
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.app.ResourceProvider
import com.syrefen.feeds.Feed2
import com.syrefen.feeds.FeedPostingMode
import com.syrefen.feeds.FeedStyle
import com.syrefen.messaging.Author
import com.syrefen.messaging.FileInfo
import com.syrefen.messaging.PostReference
import com.syrefen.opengraph.OpenGraphLoader
import feedstate.FeedPostsState

/**
 * A theme's posts: [loadPosts] reads the newest page from the mobile API, [toItems] makes the
 * rows the posts tab shows (feed rows, or incoming and outgoing chat rows), with the link
 * previews already loaded.
 */
class FeedPostsRepository(
    private val resources: ResourceProvider,
    private val openGraphLoader: OpenGraphLoader,
    private val api: DefaultFeedsApi,
) {

    /** The [count] newest posts of [feed], or those before [before]. */
    suspend fun loadPosts(feed: Feed2, count: Int, before: java.util.Date? = null): List<Feed.Post> =
        api.getPosts(feed, before, count)

    /**
     * Not suspending: openGraphLoader.get is called inline, once for each post whose text has a
     * link.
     */
    fun toItems(
        state: FeedPostsState,
        userId: Long,
        posts: List<Feed.Post>,
        color: Int,
        nameOrder: EventSettings.Settings.AttendeeNameOrder,
    ): List<Any> = posts.sortedByDescending { it.publishedDate }.map { post ->
        val own = post.author.id == userId
        val link = post.text?.let { LINK.find(it)?.value }
        // Deleting is allowed for the author or an organizer, and sharing is off only in NO_ONE
        // posting mode.
        val data = com.syrefen.messaging.MessageData(
            id = post.id,
            author = author(post.author, nameOrder),
            text = post.text.orEmpty(),
            date = DateUtils.formatDateTime(resources.context, post.publishedDate.time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME),
            imageUrl = post.image?.url,
            file = post.file?.let { FileInfo(it.id, it.name, it.size) },
            count = post.likes,
            isLiked = post.isUserLike,
            highlighted = post.isUserLike,
            quote = post.replyTo?.let { PostReference(it.id, author(it.author, nameOrder), it.text, it.image?.url) },
            previewUrl = link,
            openGraph = link?.let { openGraphLoader.get(it) },
            color = color,
            canLike = true,
            showMore = true,
            canDelete = own || state.isOrganizer,
            canShare = state.postingMode != FeedPostingMode.NO_ONE,
        )
        // Style comes before authorship: in LIST style even the user's own posts become a
        // PostItem.
        when {
            state.style == FeedStyle.LIST -> PostItem(post, data)
            own -> OutgoingPostItem(post, data)
            else -> IncomingPostItem(post, data)
        }
    }

    private fun author(author: Feed.Post.Author, nameOrder: EventSettings.Settings.AttendeeNameOrder): Author {
        val first = author.firstName
        val last = author.lastName
        // The name order applies only when both parts are present; otherwise the combined name is
        // used. Example: Ann and Lee with LastName order give "Lee Ann".
        val name = if (first != null && last != null) {
            if (nameOrder == EventSettings.Settings.AttendeeNameOrder.LastName) "$last $first" else "$first $last"
        } else {
            author.name
        }
        return Author(author.id, name, author.image)
    }

    private companion object {
        /**
         * Matches up to the next whitespace, so trailing punctuation such as a closing bracket
         * stays in the link.
         */
        val LINK = Regex("https?://\\S+")
    }
}
