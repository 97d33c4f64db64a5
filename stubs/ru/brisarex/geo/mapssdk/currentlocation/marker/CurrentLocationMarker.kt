// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.currentlocation.marker

import ru.brisarex.geo.mapssdk.eventbus.LocationEventBus
import ru.brisarex.geo.mapssdk.eventbus.OrientationEventBus
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate

/**
 * The current location's marker: in the SDK it follows the location and orientation buses; the
 * app sets the location on the delegate itself, so the stand-in only holds them.
 */
class CurrentLocationMarker(
    val overlayRenderer: Any,
    val locationEventBus: LocationEventBus,
    val delegate: MapWebViewDelegate,
    val orientationEventBus: OrientationEventBus,
)
