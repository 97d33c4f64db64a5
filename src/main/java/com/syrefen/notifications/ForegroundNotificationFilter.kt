package com.syrefen.notifications

import com.syrefen.lifecycle.AppState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes only [AppState.FOREGROUND] values on to the wrapped collector.
 */
internal class NotificationsForwardingCollector(
    private val upstream: FlowCollector<AppState>
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        // Other states are dropped, not buffered, so upstream sees only foreground emissions.
        if (value == AppState.FOREGROUND) {
            upstream.emit(value)
        }
    }
}
