package com.syrefen.events

import com.syrefen.AppSettings
import com.syrefen.Feature
import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent

internal class WebViewKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.WebView, Long) -> Any {

    override suspend fun invoke(component: EventComponent.WebView, eventId: Long): Any =
        with(component) {
            val webViewFactory = factory.webViewFactory.value
            val appSettings = AppSettings(
                appTitle = name,
                eventComponentId = uuid,
                mode = ViewMode.Menu,
                isCloseEnable = settings.isCloseEnable,
                style = when (settings.style) {
                    EventComponent.WebView.Style.Card -> Feature.WebView.ViewStyle.Card
                    else -> Feature.WebView.ViewStyle.Fullscreen
                },
                type = when (settings.type) {
                    EventComponent.WebView.Type.Zip -> Feature.WebView.Type.Zip
                    else -> Feature.WebView.Type.Link
                },
            )

            // A null url is passed on as an empty string instead of failing.
            webViewFactory.create(eventId, settings.url ?: "", appSettings)
        }
}
