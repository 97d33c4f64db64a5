package com.syrefen.streams.ui.streams

/**
 * The streams are being loaded.
 */
internal object LoadingState : StreamsState {
    override fun toString() = "Loading"
}
