/*
 * Ignores each incoming ConnectionState and emits the fixed constantId to upstream in its place.
 */
package com.syrefen.feeds

import auth.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

internal class FeedIdEmitter(private val upstream: FlowCollector<Long?>, private val constantId: Long) : FlowCollector<ConnectionState> {

    override suspend fun emit(value: ConnectionState) {
        upstream.emit(constantId)
    }

}
