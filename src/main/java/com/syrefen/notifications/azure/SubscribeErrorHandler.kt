/*
 * Catch handler for the subscribe pipeline: logs the error message, then emits one Unit in place
 * of the failure.
 */
package com.syrefen.notifications.azure

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class SubscribeErrorHandler : suspend (FlowCollector<Unit>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>, th: Throwable) {
        Logger.error("Notifications", "Unable to subscribe to notifications: ${th.message}")
        collector.emit(Unit)
    }
}
