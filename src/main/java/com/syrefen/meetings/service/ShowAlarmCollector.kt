package com.syrefen.meetings.service

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.hasMeetings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps [EventSettings] into the flag whether the alarm should be shown.
 *
 * @param upstream The flow to receive the item.
 */
internal class ShowAlarmCollector(
    private val upstream: FlowCollector<Boolean>,
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        // An alarm is wanted only while the event's components include meetings. Every update is
        // forwarded, even when the flag is unchanged.
        upstream.emit(value.components.hasMeetings)
    }
}
