package com.syrefen.meetings.ui.date

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a [MeetingDateSelectionStatusEvent] to its corresponding status and emits it to a provided [FlowCollector].
 *
 * @property collector The [FlowCollector] that will receive the emitted meeting status.
 */
class StatusFlowMapper(private val collector: FlowCollector<MeetingDateSelection.Status>) :
    FlowCollector<MeetingDateSelectionStatusEvent> {

    /**
     * Receives a [MeetingDateSelectionStatusEvent], extracts its status, and emits it to the downstream collector.
     */
    override suspend fun emit(value: MeetingDateSelectionStatusEvent) {
        // Only the status travels downstream; the rest of the event is dropped, so events for
        // different dates emit identical values.
        collector.emit(value.status)
    }
}
