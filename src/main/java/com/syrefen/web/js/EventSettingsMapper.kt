/*
 * Adapts an EventData collector to accept EventSettings, wrapping each emitted settings value with
 * this mapper's event id and key.
 */
package com.syrefen.web.js

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

internal class EventSettingsMapper(
    private val downstream: FlowCollector<EventData>,
    private val eventId: Long,
    private val key: String
) : FlowCollector<EventSettings> {
    override suspend fun emit(value: EventSettings) {
        downstream.emit(EventData(eventId, key, value))
    }
}
