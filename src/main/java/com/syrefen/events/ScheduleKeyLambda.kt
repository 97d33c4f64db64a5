/*
 * Chooses the schedule key by the component's isEndless setting: an endless or a regular schedule
 * key, each built from the event id and component uuid.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.ui.schedule.endless.EndlessScheduleKey
import com.syrefen.ui.schedule.regular.RegularScheduleKey

internal class ScheduleKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Schedule, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Schedule, eventId: Long): Any =
        if (component.settings.isEndless) {
            factory.sessionNavigator.value
            EndlessScheduleKey(eventId, component.uuid)
        } else {
            factory.sessionNavigator.value
            RegularScheduleKey(eventId, component.uuid)
        }
}
