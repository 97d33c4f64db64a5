/*
 * Creates the WebView event bus from the container's JS dispatcher, a Moshi adapter for JsonEvent,
 * and the main handler.
 */
package ru.brisarex.geo.mapssdk

import json.EventAdapterFactory
import ru.brisarex.geo.mapssdk.map.webview.JsonEvent
import ru.brisarex.geo.mapssdk.map.webview.js.WebViewEventBus

internal class WebViewEventBusInit(private val container: DepsContainer) :
    () -> WebViewEventBus {
    override fun invoke(): WebViewEventBus = WebViewEventBus(
        dispatcher = container.jsDispatcher,
        jsonAdapter = container.moshi()
            .newBuilder()
            .add(EventAdapterFactory())
            .build()
            .adapter(JsonEvent::class.java),
        mainHandler = mainHandler(container)
    )
}
