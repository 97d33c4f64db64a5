package com.syrefen.media

/**
 * The playback state of the current media, as the player reports it.
 */
enum class MediaState {
    IDLE,
    BUFFERING,
    READY,
    ENDED,
}
