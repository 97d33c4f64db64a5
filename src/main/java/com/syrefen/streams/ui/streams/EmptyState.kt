package com.syrefen.streams.ui.streams

/**
 * The event has no stream.
 */
internal object EmptyState : StreamsState {
    override fun toString() = "Empty"
}
