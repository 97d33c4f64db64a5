package com.syrefen.feeds.ui.common

/** The event's background behind the feed's header: its dominant colour and its image. */
data class FeedBackground(val paletteColor: Int, val imageUrl: String)
