/*
 * Adapts the delegate's marker-click callback, passing the marker id through unchanged and
 * converting its MapLocation to a LatLng.
 */
package ru.pelraro.maps.sdk

import com.google.android.gms.maps.model.LatLng
import map.MapLocation

internal class MarkerClickListener(private val callback: (String, LatLng) -> Unit) :
    Function2<String, MapLocation, Unit> {
    override fun invoke(id: String, location: MapLocation) {
        val latLng = LatLngMapper.toLatLng(location)
        callback.invoke(id, latLng)
    }
}
