/*
 * Adapts the map delegate's cluster-click callback, converting the MapLocation to a LatLng before
 * forwarding it to the caller's lambda.
 */
package ru.pelraro.maps.sdk

import com.google.android.gms.maps.model.LatLng
import map.MapLocation

internal class ClusterClickListener(private val callback: (LatLng) -> Unit) :
    Function1<MapLocation, Unit> {
    override fun invoke(location: MapLocation) {
        val latLng = LatLngMapper.toLatLng(location)
        callback.invoke(latLng)
    }
}
