// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package map

/** How the current location's marker turns: with the device's heading, or not at all. */
enum class OrientationMode {
    DEFAULT,
}
