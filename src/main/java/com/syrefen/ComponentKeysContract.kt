package com.syrefen

import com.syrefen.api.content.entities.EventComponent

/**
 * The screens of an event's components, for the menu that opens them.
 */
interface ComponentKeysContract {

    /**
     * The screen key of the component in the event, or null for a component without a screen of
     * its own.
     */
    suspend fun create(component: EventComponent, eventId: Long): Any?
}
