/*
 * Builds the screen for an administration component as a web view. It takes the factory's web view
 * factory, wraps the component's name and uuid in menu-mode settings, and opens the base URL from
 * the component's settings.
 */
package com.syrefen.events

import com.syrefen.AppSettings
import com.syrefen.WebConfig
import com.syrefen.api.content.entities.EventComponent

internal class AdministrationKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Administration, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Administration, eventId: Long): Any =
        with(component) {
            val webViewFactory = factory.webViewFactory.value
            val appSettings = AppSettings(
                title = name,
                componentId = uuid,
                mode = WebConfig.Mode.Menu,
            )

            webViewFactory.create(eventId, settings.baseUrl, appSettings)
        }
}
