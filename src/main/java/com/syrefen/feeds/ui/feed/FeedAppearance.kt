package com.syrefen.feeds.ui.feed

import android.graphics.Color
import com.syrefen.Theme
import com.syrefen.events.EventsRepository
import com.syrefen.feeds.ui.common.FeedBackground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The stored event's look: its theme and its background (dominant colour and image), as the feed
 * screen's toolbar and header follow them.
 */
class FeedAppearance(private val events: EventsRepository) {

    /** The event's theme; light for an event not stored. */
    fun get(eventId: Long): Flow<Theme> = flow {
        emit(events.find(eventId)?.theme ?: Theme.Light)
    }

    /** The event's background; nothing for an event not stored. Missing values are blue and no image. */
    fun background(eventId: Long): Flow<FeedBackground> = flow {
        events.find(eventId)?.let { emit(FeedBackground(it.backgroundDominantColor ?: Color.BLUE, it.backgroundUrl ?: "")) }
    }
}
