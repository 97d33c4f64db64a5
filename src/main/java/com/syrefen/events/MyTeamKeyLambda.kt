package com.syrefen.events

import com.syrefen.AppSettings
import com.syrefen.Feature
import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent

internal class MyTeamKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.MyTeam, Long) -> Any {

    /**
     * Opens the team page as a web view in menu mode.
     */
    override suspend fun invoke(component: EventComponent.MyTeam, eventId: Long): Any =
        with(component) {
            val webViewFactory = factory.webViewFactory.value
            val appSettings = AppSettings(
                appTitle = name,
                eventComponentId = uuid,
                mode = ViewMode.Menu,
                isCloseEnable = true,
                style = when (settings.style) {
                    EventComponent.MyTeam.Style.Card -> Feature.WebView.ViewStyle.Card
                    else -> Feature.WebView.ViewStyle.Fullscreen
                }
            )

            webViewFactory.create(eventId, settings.url, appSettings)
        }
}
