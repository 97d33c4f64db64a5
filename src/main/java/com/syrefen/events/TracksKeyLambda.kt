/*
 * Maps a tracks component to a TracksKey carrying only its name, leaving the event id out.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.tracks.list.TracksKey

internal class TracksKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Tracks, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Tracks, eventId: Long): Any {
        return TracksKey(component.name)
    }
}
