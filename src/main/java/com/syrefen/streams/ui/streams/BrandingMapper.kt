/*
 * Forwards only the branding of each incoming EventSettings to the wrapped collector, suspending
 * until that collector has taken it.
 */
package com.syrefen.streams.ui.streams

import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [EventSettings] to their branding.
 */
internal class BrandingMapper(private val upstream: FlowCollector<EventSettings.Branding>) :
    FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        upstream.emit(value.branding)
    }
}
