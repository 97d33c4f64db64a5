/*
 * Pairs a stream with its connection state, and toString swaps the data class default for a
 * shorter Success label.
 */
package com.syrefen.streams.ui.streams

import com.syrefen.api.mobile.entities.Stream

/**
 * Success state.
 */
internal data class StreamSuccess(val stream: Stream, val state: Streams.StreamState) : StreamsState {

    override fun toString() = "Success(stream=$stream, state=$state)"
}
