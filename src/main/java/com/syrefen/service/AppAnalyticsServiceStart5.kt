/*
 * Tells every analytics listener the current stream id, passing null when the id is -1 and its
 * decimal string otherwise.
 */
package com.syrefen.service

internal fun AppAnalyticsService.notifyStreamId(it: Long) {
    val streamId = if (it != -1L) it.toString() else null

    analytics.listeners.forEach { it.setStreamId(streamId) }
}
