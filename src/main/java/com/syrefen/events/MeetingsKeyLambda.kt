/*
 * Maps a meetings component to a MeetingsKey for the given event id; no field of the component
 * reaches the key.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.meetings.ui.list.MeetingsKey

internal class MeetingsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Meetings, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Meetings, eventId: Long): Any {
        return MeetingsKey(eventId)
    }
}
