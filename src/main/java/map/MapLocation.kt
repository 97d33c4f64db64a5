/*
 * Holds an optional device location reading; DEFAULT is the shared all-null instance.
 */
package map

data class MapLocation(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val speed: Float? = null,
    val bearing: Float? = null,
    val accuracy: Float? = null,
    val altitude: Double? = null,
) {

    companion object {

        val DEFAULT = MapLocation()
    }
}
