package com.syrefen.mediaviewer.service

/** The player is ready to play, or plays, the current item. */
object PlaybackReady : PlaybackListener {
    override fun toString() = "Ready"
}

/** The current item played to its end. */
object PlaybackEnded : PlaybackListener {
    override fun toString() = "Ended"
}

/** The player plays again after an error: the error shown is cleared. */
object PlaybackCleared : PlaybackListener {
    override fun toString() = "Cleared"
}

