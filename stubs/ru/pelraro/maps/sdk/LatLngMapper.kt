// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.pelraro.maps.sdk

import com.google.android.gms.maps.model.LatLng
import map.MapLocation

/** The SDK's location as the LatLng its listeners hand on; a missing coordinate is 0. */
object LatLngMapper {
    @JvmStatic
    fun toLatLng(location: MapLocation): LatLng = LatLng(location.latitude ?: 0.0, location.longitude ?: 0.0)
}
