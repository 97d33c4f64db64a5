/*
 * Streams data for one event into the given collector.
 */
package com.syrefen.service

import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow
import com.syrefen.chats.service.TimedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest

internal suspend fun AppAnalyticsService.startFlatMapLatest1(
    collector: FlowCollector<Any?>,
    eventId: Long
) {
    // Each branch yields a Flow of Any? that emitAll then drains.
    val eventDataFlow: Flow<Any?> = if (eventId == -1L) {
        // No event selected: only empty event data is emitted
        DetailsDispatchFlow(EventData(null, null, null), 19)
    } else {
        // For a real id, each value from the event's courses flow is passed to eventApiFlow as the
        // token, and that flow is wrapped in TimedFlow.
        TimedFlow(
            eventCourses
                .eventsCourses(eventId)
                .flatMapLatest {
                    // flatMapLatest cancels the previous API flow when a newer course value
                    // arrives, so only the latest token's results reach the collector.
                    eventApiFlow(eventId, it)
                },
            eventId,
            2
        )
    }
    // Suspends until the chosen flow completes, so the caller stays in this call for as long as
    // the flow runs.
    collector.emitAll(eventDataFlow)
}
