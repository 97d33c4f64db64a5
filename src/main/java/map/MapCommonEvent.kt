/*
 * Describes one map event: its type, whether the user caused it, and optional camera, position,
 * marker and screen data.
 */
package map

import ru.brisarex.geo.data.MapEventType

data class MapCommonEvent(
    val isUserInitiated: Boolean,
    val eventType: MapEventType,
    val zoom: Double?,
    val bearing: Double?,
    val coords: LatLon?,
    val bounds: MapBounds?,
    val markerId: String?,
    val uiCoords: Point2?,
    val scale: Double?
)
