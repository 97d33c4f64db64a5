package com.syrefen.feeds.ui.posts

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.mobile.entities.Feed
import com.syrefen.feeds.FeedStyle
import feedstate.FeedPostsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import java.util.Date

/*
 * The shrinker's merged flow operators (DispatchFlow, PagingFlowWrapper of the attendees part) for
 * the kinds the posts tab uses, each handing on to the posts' own collectors.
 */

/** Kind 12: the theme colour of each event settings value; kind 13: its attendee name order. */
@Suppress("UNCHECKED_CAST", "FunctionName")
internal fun DispatchFlow(upstream: Flow<EventSettings>, kind: Int): Flow<Any> = flow {
    when (kind) {
        12 -> upstream.collect(EventSettingsValueCollector(this as FlowCollector<Int>))
        else -> upstream.collect(AttendeeNameOrderCollector(this as FlowCollector<EventSettings.Settings.AttendeeNameOrder>))
    }
}

/** Kind 4: the layout of each feed theme state. */
@Suppress("FunctionName")
internal fun PagingFlowWrapper(upstream: Flow<Any>, kind: Int): Flow<FeedStyle> = flow {
    val styles = FeedStyleCollector(this)
    upstream.collect { styles.emit(it as FeedPostsState) }
}

/** When a post came out. */
internal val Feed.Post.date: Date get() = publishedDate
