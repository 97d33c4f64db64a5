/*
 * Maps an attendees component to an AttendeesKey holding the component's uuid and the event id,
 * without resolving anything from the factory.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.attendees.ui.pager.AttendeesKey

internal class AttendeesKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Attendees, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Attendees, eventId: Long): Any {
        return AttendeesKey(component.uuid, eventId)
    }
}
