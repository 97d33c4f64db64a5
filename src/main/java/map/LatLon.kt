/*
 * Holds a latitude and longitude pair; either value may be null.
 */
package map

data class LatLon(
    val latitude: Double?,
    val longitude: Double?
)
