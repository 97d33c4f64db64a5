package com.syrefen

import com.syrefen.feeds.ui.feed.FeedScreen

/** The feeds part's screens that other parts open: the feed of an event's component. */
class FeedFeature {

    /**
     * The screen of the feed [componentId] (the component's feed id) of the event, titled [title],
     * for the event component [eventComponentId].
     */
    fun createFeedScreen(eventId: Long, componentId: Long, title: String?, mode: ViewMode, eventComponentId: String): FeedScreen =
        FeedScreen(eventId, componentId, mode, null, title, eventComponentId)
}
