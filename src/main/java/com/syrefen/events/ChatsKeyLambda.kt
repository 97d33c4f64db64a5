/*
 * Maps a chats component to a ChatsScreenKey for the given event id; no field of the component
 * reaches the key.
 */
package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.chats.ui.chats.ChatsScreenKey

internal class ChatsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Chats, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Chats, eventId: Long): Any {
        return ChatsScreenKey(eventId)
    }
}
