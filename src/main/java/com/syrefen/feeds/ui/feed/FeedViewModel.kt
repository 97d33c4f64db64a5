package com.syrefen.feeds.ui.feed

import com.syrefen.api.mobile.entities.Feed
import com.syrefen.auth.service.AuthServiceFactory
import kotlinx.coroutines.flow.Flow

/** The feed screen's state, as FeedView reads it. */
interface FeedViewModel {

    /** The screen's own title (the menu entry's name), or null. */
    val title: String?

    /** The navigation button, after the way the screen was opened. */
    val themeState: FeedThemeState

    /** The screen's arguments: event, feed, theme and component. */
    val imageItem: FeedParams

    /** The event's theme and background, which the toolbar and header follow. */
    val themesSource: FeedAppearance

    /** What the screen shows, again on each change. */
    val selectedFlow: Flow<FeedPostsStateItem>

    /** Set when a sign-in was started from the screen: the next resume refreshes the feed. */
    var isPendingRefresh: Boolean

    /** The sign-in that the prompt starts. */
    val authFactory: AuthServiceFactory

    /** The stored theme of the one-theme feed [feedId], again on each change. */
    fun theme(feedId: Long): Flow<Feed.Theme>

    /** Loads the feed again. */
    fun refresh()
}
