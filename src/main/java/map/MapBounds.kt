/*
 * Describes a map area by its southwest and northeast corners.
 */
package map

data class MapBounds(
    val southwest: LatLon,
    val northeast: LatLon
)
