/*
 * Turns each MediaState from a flow into a StreamSuccess for one fixed stream, choosing the stream
 * state by enum position and passing the result on to the wrapped collector.
 */
package com.syrefen.streams.ui.streams

import com.syrefen.api.mobile.entities.Stream
import com.syrefen.media.MediaState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.NoWhenBranchMatchedException

/**
 * Maps [MediaState] to [StreamSuccess].
 */
internal class MediaStateMapper(
    private val upstream: FlowCollector<StreamSuccess>,
    private val stream: Stream
) :
    FlowCollector<MediaState> {

    override suspend fun emit(value: MediaState) {
        // by the position of the media state
        val state = when (value.ordinal) {
            0 -> Streams.StreamState.DISCONNECTED
            1 -> Streams.StreamState.CONNECTING
            // Positions 2 and 3 both count as connected, so reordering or adding MediaState
            // constants changes this mapping or reaches the throw.
            2, 3 -> Streams.StreamState.CONNECTED
            else -> throw NoWhenBranchMatchedException()
        }

        upstream.emit(StreamSuccess(stream, state))
    }
}
