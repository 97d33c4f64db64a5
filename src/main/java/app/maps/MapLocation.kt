/*
 * Holds a position with optional speed, bearing, accuracy and altitude readings.
 */
package app.maps

data class MapLocation(
    val latitude: Double?,
    val longitude: Double?,
    val speed: Float? = null,
    val bearing: Float? = null,
    val accuracy: Float? = null,
    val altitude: Double? = null
)
