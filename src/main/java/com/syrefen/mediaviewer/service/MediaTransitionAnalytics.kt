package com.syrefen.mediaviewer.service

import media.MediaItem

/**
 * Leave is tracked before join, and the stream id is updated between them, even to null.
 * Returns into unchanged.
 */
internal fun DefaultMediaService.trackMediaTransition(
    from: MediaItem?,
    into: MediaItem?
): MediaItem? {
    val fromId = from?.streamId
    val intoId = into?.streamId

    repository.run {
        if (from != null && fromId != null) {
            trackBroadcastLeave(fromId, from.title)
        }

        setStreamId(intoId)

        if (into != null && intoId != null) {
            trackBroadcastJoin(intoId, into.title)
        }
    }

    return into
}
