// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.map.webview

import mapevent.MoveEvent
import mapevent.RotateEvent
import mapevent.ZoomEvent

/** The map's last zoom, move and rotate events. */
data class MapState(val zoom: ZoomEvent?, val center: MoveEvent?, val rotate: RotateEvent?)

/** The kinds of listener the map delegate holds, one each. */
enum class MessageExtra {
    MapClick,
    MapLongClick,
    MarkerClick,
    ClusterClick,
    ZoomChanged,
    MapMove,
    CommonEvents,
}
