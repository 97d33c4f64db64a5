package com.syrefen.feeds

import app.api.MobileApi
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.api.common.executeRequest
import com.syrefen.events.EventsRepository
import kotlinx.coroutines.M_2
import feedstate.FeedPostsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The feeds' themes as stored here ([themes]), brought up to date from the mobile API ([api]).
 */
internal class FeedSource internal constructor(
    val themes: FeedThemeQueries,
    private val api: MobileApi,
    private val events: EventsRepository,
) {

    /**
     * The query reruns whenever its tables change, so every write emits a fresh list.
     */
    fun observeThemes(eventId: Long, feedId: Long, locale: String): Flow<List<FeedThemeQueries.ThemeRow>> =
        themes.selectThemes(eventId, feedId, locale)
            .asFlow()
            .mapToList(M_2.b)
            .map { rows -> rows.sortedBy { it.order } }
            .flowOn(M_2.b)

    /** Replaces the stored themes of the feed with the server's, in the event's content locale; returns the feed read. */
    suspend fun update(eventId: Long, feedId: Long): Feed {
        val feed = executeRequest { api.getFeed(feedId) }
        val locale = events.getLocale(eventId)
        themes.transaction(body = ReplaceFeedThemes(this, eventId, feedId, locale, feed.themes))
        return feed
    }

    /**
     * The state of the theme [feed] as its posts screens read it (layout, who may post, whether the
     * attendee organizes the feed), read from the mobile API; null for a theme the feed no longer has.
     * The server gives it in the event's content [locale].
     */
    fun observeState(feed: Feed2, locale: String): Flow<FeedPostsState?> = flow {
        val read = executeRequest { api.getFeed(feed.feedId) }
        val theme = read.themes.find { it.id == feed.themeId }
        emit(theme?.let {
            FeedPostsState(
                if (it.style == Feed.Style.Chat) FeedStyle.GRID else FeedStyle.LIST,
                when (it.postingMode) {
                    Feed.PostingMode.All -> FeedPostingMode.ALL
                    Feed.PostingMode.Groups -> FeedPostingMode.GROUPS
                    Feed.PostingMode.NoOne -> FeedPostingMode.NO_ONE
                },
                read.isOrganizer,
            )
        })
    }
}
