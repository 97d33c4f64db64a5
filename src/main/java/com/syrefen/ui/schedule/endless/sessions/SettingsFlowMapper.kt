/*
 * Flow collector that maps each EventSettings to a ScheduleSettings and forwards it to the
 * upstream collector.
 */
package com.syrefen.ui.schedule.endless.sessions

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.findSchedule
import kotlinx.coroutines.flow.FlowCollector

class SettingsFlowMapper(val upstream: FlowCollector<ScheduleSettings>): FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        val theme = value.branding.theme
        val schedule = value.components.findSchedule
        // A missing schedule component or missing schedule settings counts as filters disabled.
        val hasFilters = schedule?.settings?.filterEnabled ?: false

        upstream.emit(ScheduleSettings(theme, hasFilters))
    }

}
