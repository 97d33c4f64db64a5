/*
 * Maps a speakers component to a SpeakersKey with its uuid and the event id, after reading the
 * factory's meetings service.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.attendees.ui.pager.SpeakersKey

internal class SpeakersKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Speakers, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Speakers, eventId: Long): Any {
        // resolves the injected service before the key is built
        factory.meetingsService.value
        return SpeakersKey(component.uuid, eventId)
    }
}
