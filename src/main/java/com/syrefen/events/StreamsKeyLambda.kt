/*
 * Maps a streams component to a StreamsKey built from the event id and the component's name.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.streams.ui.streams.StreamsKey

internal class StreamsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Streams, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Streams, eventId: Long): Any {
        return StreamsKey(eventId, component.name)
    }
}
