// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.eventbus

import android.os.Handler
import android.os.Looper
import mapevent.MapViewEvent

/** The map page's messages: each posted event reaches every subscriber on the main thread. */
class EventBus(private val mainHandler: Handler = Handler(Looper.getMainLooper())) {
    private val subscribers = mutableListOf<(MapViewEvent) -> Unit>()

    fun subscribe(subscriber: (MapViewEvent) -> Unit) {
        subscribers += subscriber
    }

    fun post(event: MapViewEvent) {
        mainHandler.post { subscribers.toList().forEach { it(event) } }
    }
}
