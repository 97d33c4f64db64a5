// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package mapevent

import map.MapBounds
import map.Point2

/** A message of the map page; user-initiated ones come from the user's gestures. */
abstract class MapViewEvent(private val userInitiated: Boolean = false) {
    fun isUserInitiated(): Boolean = userInitiated
}

class MapInitEvent : MapViewEvent()
class MapReadyEvent : MapViewEvent()
class MapIdleEvent : MapViewEvent()
class MapLoadErrorEvent(val message: String?) : MapViewEvent()

class MapClickEvent(val latitude: Double, val longitude: Double, val uiCoords: Point2) : MapViewEvent(true)
class MapLongClickEvent(val latitude: Double, val longitude: Double, val uiCoords: Point2) : MapViewEvent(true)
class MarkerClickEvent(val markerId: String, val latitude: Double, val longitude: Double) : MapViewEvent(true)
class ClusterClickEvent(val latitude: Double, val longitude: Double) : MapViewEvent(true)

open class ZoomEvent(val zoom: Double, val scale: Double, userInitiated: Boolean = false) : MapViewEvent(userInitiated)
class ZoomStartEvent(zoom: Double, scale: Double, userInitiated: Boolean = false) : ZoomEvent(zoom, scale, userInitiated)
class ZoomEndEvent(zoom: Double, scale: Double, userInitiated: Boolean = false) : ZoomEvent(zoom, scale, userInitiated)

open class MoveEvent(
    val latitude: Double,
    val longitude: Double,
    val zoom: Double,
    val bounds: MapBounds,
    userInitiated: Boolean = false,
) : MapViewEvent(userInitiated)
class MoveStartEvent(latitude: Double, longitude: Double, zoom: Double, bounds: MapBounds, userInitiated: Boolean = false) :
    MoveEvent(latitude, longitude, zoom, bounds, userInitiated)
class MoveEndEvent(latitude: Double, longitude: Double, zoom: Double, bounds: MapBounds, userInitiated: Boolean = false) :
    MoveEvent(latitude, longitude, zoom, bounds, userInitiated)

open class RotateEvent(val bearing: Double, userInitiated: Boolean = false) : MapViewEvent(userInitiated)
class RotateStartEvent(bearing: Double, userInitiated: Boolean = false) : RotateEvent(bearing, userInitiated)
class RotateEndEvent(bearing: Double, userInitiated: Boolean = false) : RotateEvent(bearing, userInitiated)
