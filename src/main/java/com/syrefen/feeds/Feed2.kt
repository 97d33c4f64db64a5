package com.syrefen.feeds

/**
 * One theme of one feed in an event: what the feed calls and the posts screens address.
 */
data class Feed2(
    val eventId: Long,
    val feedId: Long,
    val themeId: Long,
)
