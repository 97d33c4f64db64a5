/*
 * Passes only Connected states on to the wrapped collector and silently drops every other
 * ConnectionState.
 */
package com.syrefen.favorites

import auth.Connected
import auth.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class FavoriteEventFilter(
    private val upstream: FlowCollector<ConnectionState>
) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        if (value is Connected) {
            upstream.emit(value)
        }
    }

}
