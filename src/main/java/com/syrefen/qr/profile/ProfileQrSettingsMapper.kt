/*
 * Adapts a collector of profile QR settings so it can receive event settings. Each emitted value
 * forwards the settings of its first ProfileQr component, or null when there is none.
 */
package com.syrefen.qr.profile

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileQrSettingsMapper(
    private val upstream: FlowCollector<EventComponent.ProfileQr.Settings?>
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        val component = value.components.find { it is EventComponent.ProfileQr }
        val settings = (component as? EventComponent.ProfileQr)?.settings
        upstream.emit(settings)
    }
}
