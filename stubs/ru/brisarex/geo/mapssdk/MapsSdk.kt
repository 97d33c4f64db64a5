// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk

/** The SDK's defaults. */
object MapsSdkConfig {
    object Defaults {
        const val zoom: Double = 15.0
    }
}

/** Where the map's watermark stands. */
enum class LogoAlignments {
    BottomEnd,
    BottomStart,
    TopEnd,
    TopStart,
}

/** Room added around the watermark, in dp. */
data class LogoPaddings(val horizontal: Float, val vertical: Float)

data class LogoSettings(val logoAlignment: LogoAlignments, val logoAdditionalPaddings: LogoPaddings)

data class MapsSdkSettings(val logo: LogoSettings)

/** The SDK's process-wide settings: the watermark at the bottom end, with no extra room. */
class MapsSdk private constructor(val settings: MapsSdkSettings) {
    companion object {
        private val instance = MapsSdk(MapsSdkSettings(LogoSettings(LogoAlignments.BottomEnd, LogoPaddings(0f, 0f))))

        @JvmStatic
        fun getInstance(): MapsSdk = instance
    }
}

/** A view that holds a map. */
interface MapContainer

/** The map's controller: the delegate (the map's web view) that the listeners and commands go to. */
class MapController {
    var mapDelegate: Any? = null
}
