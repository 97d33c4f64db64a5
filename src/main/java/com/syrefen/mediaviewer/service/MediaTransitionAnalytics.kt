package com.syrefen.mediaviewer.service

import media.MediaItem

/**
 * Leave is tracked before join, and broadcastStreamId is updated between them, even to null.
 * Returns into unchanged.
 */
internal fun DefaultMediaService.trackMediaTransition(
    from: MediaItem?,
    into: MediaItem?
): MediaItem? {
    val fromId = from?.broadcastId
    val intoId = into?.broadcastId

    instrumentationDispatcher.run {
        if (from != null && fromId != null) {
            trackBroadcastLeave(fromId, from.title)
        }

        broadcastStreamId = intoId

        if (into != null && intoId != null) {
            trackBroadcastJoin(intoId, into.title)
        }
    }

    return into
}
