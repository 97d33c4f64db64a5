/*
 * Describes an area by its southwest and northeast corner coordinates.
 */
package app.maps

data class MapBounds(
    val southwest: LatLon,
    val northeast: LatLon
)
