/*
 * Forwards each EventSettings as EventData. The data combines the eventId fixed at construction
 * with the settings' branding title and isTest flag.
 */
package com.syrefen.service

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

internal class EventDataMapper<T>(
    private val upstream : FlowCollector<EventData>,
    private val eventId: Long,
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        upstream.emit(EventData(
            eventId,
            value.branding.title,
            value.settings.isTest
        ))
    }
}
