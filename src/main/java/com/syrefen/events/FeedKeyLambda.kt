/*
 * Asks the factory's feed feature for a menu-mode feed screen, passing the event id, the feedId
 * from the component's settings as component id, and its uuid and name.
 */
package com.syrefen.events

import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent

internal class FeedKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Feed, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Feed, eventId: Long): Any =
        factory.feedFeature.value.createFeedScreen(
            eventId = eventId,
            componentId = component.settings.feedId,
            title = component.name,
            mode = ViewMode.Menu,
            eventComponentId = component.uuid,
        )
}
