package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.streams.ui.streams.StreamsKey

internal class StreamsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Streams, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Streams, eventId: Long): Any {
        // resolves the injected feature before the key is built
        factory.streamsFeature.value
        // The key gets the event id and the component name; the uuid is not passed.
        return StreamsKey(eventId, component.name)
    }
}
