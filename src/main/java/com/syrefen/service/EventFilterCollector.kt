package com.syrefen.service

import auth.Connected
import auth.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

// Forwards only Connected values whose id equals [sessionId] to [downstream].
class EventFilterCollector(@JvmField val downstream: FlowCollector<Any?>, @JvmField val sessionId: Long) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a ConnectionState throws here instead of being dropped.
        val state = value as ConnectionState
        // Other states and other ids are dropped silently.
        if (state is Connected && state.id == sessionId) {
            downstream.emit(value)
        }
    }
}
