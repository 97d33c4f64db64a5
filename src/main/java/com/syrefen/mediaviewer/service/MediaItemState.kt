/*
 * Immutable snapshot of the current media item, its id and a media3 Player playback-state code;
 * mediaState converts that code once, at construction, into the app's MediaState.
 */
package com.syrefen.mediaviewer.service

import androidx.media3.common.Player
import com.syrefen.media.MediaState
import media.MediaItem

data class MediaItemState(
    val media: MediaItem?,
    val mediaId: String?,
    val playbackState: Int
) {
    /**
     * A code outside the four Player states falls through to IDLE, the same as STATE_IDLE.
     */
    val mediaState: MediaState = when (playbackState) {
        Player.STATE_IDLE -> MediaState.IDLE
        Player.STATE_BUFFERING -> MediaState.BUFFERING
        Player.STATE_ENDED -> MediaState.ENDED
        Player.STATE_READY -> MediaState.READY
        else -> MediaState.IDLE
    }

    companion object {
        val DEFAULT = MediaItemState(null, null, Player.STATE_IDLE)
    }
}
