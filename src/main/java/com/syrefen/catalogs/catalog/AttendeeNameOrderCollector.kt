/*
 * Adapts a collector of attendee name orders so it can collect a flow of event settings,
 * forwarding only each value's settings.attendeeNameOrder downstream.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

class AttendeeNameOrderCollector(
    val upstream: FlowCollector<EventSettings.Settings.AttendeeNameOrder>,
) : FlowCollector<EventSettings> {

    override suspend fun emit(
        value: EventSettings,
    ) = value
        .settings
        .attendeeNameOrder
        .let { upstream.emit(it) }
}
