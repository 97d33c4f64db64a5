/*
 * Opens a web-view component through the factory's web view factory. Its menu-mode settings are
 * built from its name and uuid, with a close control, a style and a source.
 */
package com.syrefen.events

import com.syrefen.AppSettings
import com.syrefen.WebConfig
import com.syrefen.api.content.entities.EventComponent

internal class WebViewKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.WebView, Long) -> Any {

    override suspend fun invoke(component: EventComponent.WebView, eventId: Long): Any =
        with(component) {
            val webViewFactory = factory.webViewFactory.value
            val appSettings = AppSettings(
                title = name,
                componentId = uuid,
                mode = WebConfig.Mode.Menu,
                isCloseEnabled = true,
                style = when (settings.style) {
                    // Card maps to a card; any other style gives Fullscreen.
                    EventComponent.WebView.Style.Card -> WebConfig.Style.Card
                    else -> WebConfig.Style.Fullscreen
                },
                source = when (settings.type) {
                    // Only the Zip type loads from a zip source; any other type is treated as a
                    // link.
                    EventComponent.WebView.Type.Zip -> WebConfig.Source.Zip
                    else -> WebConfig.Source.Link
                },
            )

            // A null url is passed on as an empty string rather than stopping the call.
            webViewFactory.create(eventId, settings.url ?: "", appSettings)
        }
}
