/*
 * Passes a state on to upstream only when it is Connected and its id equals targetId; it drops
 * every other state.
 */
package com.syrefen.feeds

import auth.Connected
import auth.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class FeedEventFilter(private val upstream: FlowCollector<ConnectionState>, private val targetId: Long) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        if (value is Connected && value.id == targetId) upstream.emit(value)
    }

}
