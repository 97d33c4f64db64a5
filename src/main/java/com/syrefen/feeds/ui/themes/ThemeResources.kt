/*
 * Exposes the feed theme colour array, read once at construction, together with the events
 * repository and feed source it is given.
 */
package com.syrefen.feeds.ui.themes

import com.syrefen.app.ResourceProvider
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.FeedSource
import com.syrefen.feeds.R

class ThemeResources(
    provider: ResourceProvider,
    val events: EventsRepository,
    val feeds: FeedSource
) {

    val colors: IntArray = provider.context.resources.getIntArray(R.array.feed_theme_colors)
}
