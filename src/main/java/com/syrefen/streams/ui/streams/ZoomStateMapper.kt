/*
 * Turns each ZoomState into a StreamSuccess for one fixed stream and forwards it; unlike
 * MediaStateMapper, position 0 means connecting and position 2 means disconnected.
 */
package com.syrefen.streams.ui.streams

import com.syrefen.api.mobile.entities.Stream
import com.syrefen.zoom.ZoomState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.NoWhenBranchMatchedException

/**
 * Maps [ZoomState] to [StreamSuccess].
 */
internal class ZoomStateMapper(
    private val upstream: FlowCollector<StreamSuccess>,
    private val stream: Stream
) :
    FlowCollector<ZoomState> {

    override suspend fun emit(value: ZoomState) {
        // by the position of the zoom state
        val state = when (value.ordinal) {
            // The mapping follows declaration order, so reordering ZoomState constants changes the
            // result, and any position above 2 throws.
            0 -> Streams.StreamState.CONNECTING
            1 -> Streams.StreamState.CONNECTED
            2 -> Streams.StreamState.DISCONNECTED
            else -> throw NoWhenBranchMatchedException()
        }

        upstream.emit(StreamSuccess(stream, state))
    }
}
