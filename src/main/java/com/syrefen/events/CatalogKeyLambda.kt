/*
 * Turns a catalog component into a catalog item from the factory's catalog feature, keyed by the
 * catalogId in its settings and titled with its name in menu mode.
 */
package com.syrefen.events

import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent

internal class CatalogKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Catalog, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Catalog, eventId: Long): Any =
        factory.catalogFeature.value.createCatalogItem(
            itemId = component.settings.catalogId,
            mode = ViewMode.Menu,
            title = component.name,
        )
}
