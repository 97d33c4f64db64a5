/*
 * Opens a my-team component as a web view at the base URL in its settings. The menu-mode settings
 * carry its name and uuid and enable a close control.
 */
package com.syrefen.events

import com.syrefen.AppSettings
import com.syrefen.WebConfig
import com.syrefen.api.content.entities.EventComponent

internal class MyTeamKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.MyTeam, Long) -> Any {

    override suspend fun invoke(component: EventComponent.MyTeam, eventId: Long): Any =
        with(component) {
            val webViewFactory = factory.webViewFactory.value
            val appSettings = AppSettings(
                title = name,
                componentId = uuid,
                mode = WebConfig.Mode.Menu,
                isCloseEnabled = true,
                style = when (settings.style) {
                    // Only the Card style maps to a card; every other style value falls back to
                    // Fullscreen.
                    EventComponent.MyTeam.Style.Card -> WebConfig.Style.Card
                    else -> WebConfig.Style.Fullscreen
                }
            )

            webViewFactory.create(eventId, settings.baseUrl, appSettings)
        }
}
