package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.ui.schedule.endless.EndlessScheduleKey
import com.syrefen.ui.schedule.regular.RegularScheduleKey

internal class ScheduleKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Schedule, Long) -> Any {

    // The schedule component's settings hold no endless flag, so each schedule opens by days.
    private val isEndless = false

    override suspend fun invoke(component: EventComponent.Schedule, eventId: Long): Any =
        if (isEndless) {
            factory.sessionNavigator.value
            EndlessScheduleKey(eventId, component.uuid)
        } else {
            factory.sessionNavigator.value
            RegularScheduleKey(eventId, component.uuid)
        }
}
