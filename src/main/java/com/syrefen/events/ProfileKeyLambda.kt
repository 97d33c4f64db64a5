/*
 * Asks the factory's profile editor feature for a menu-mode profile editor for the given event id;
 * the component itself contributes nothing.
 */
package com.syrefen.events

import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent

internal class ProfileKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Profile, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Profile, eventId: Long): Any =
        factory.profileEditorFeature.value.createProfileEditor(eventId = eventId, mode = ViewMode.Menu)
}
