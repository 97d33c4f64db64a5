package com.syrefen.feeds.ui.feed

/** What the feed screen shows: one state at a time, see FeedView. */
sealed class FeedPostsStateItem {

    /** The feed could not be loaded; [message] tells why. */
    data class Error(val message: String) : FeedPostsStateItem()

    /** The feed is being loaded from the server. */
    object Loading : FeedPostsStateItem()

    /** The feed is open to signed-in attendees only: the sign-in prompt. */
    object Theme : FeedPostsStateItem()

    /** The feed has no themes yet: the empty state with its refresh button. */
    object Content : FeedPostsStateItem()

    /** The posts of one theme; [title] is the theme's, when the screen has none of its own. */
    data class Posts(val feedId: Long, val themeId: Long, val title: String?) : FeedPostsStateItem()

    /** The list of the feed's themes. */
    data class Themes(val feedId: Long) : FeedPostsStateItem()
}
