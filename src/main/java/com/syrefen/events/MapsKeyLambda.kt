package com.syrefen.events

import android.content.Context
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.maps.ui.MapKey
import org.koin.core.component.get

internal class MapsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Maps, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Maps, eventId: Long): Any {
        // the context is resolved as well, though the key only needs the ids
        factory.get<Context>()
        // MapKey takes the event id first and the uuid second, the reverse of AttendeesKey.
        return MapKey(eventId, component.uuid)
    }
}
