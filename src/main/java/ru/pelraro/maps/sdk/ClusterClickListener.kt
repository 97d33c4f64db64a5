package ru.pelraro.maps.sdk

import com.syrefen.courses.dashboard.DispatchingLambda
import com.google.android.gms.internal.mlkit_vision_barcode.LatLngMapper
import map.MapLocation

/**
 * Adapts the delegate's one-argument cluster-click signature by converting the location to LatLng
 * before invoking the callback.
 */
internal class ClusterClickListener(private val callback: DispatchingLambda) :
    Function1<MapLocation, Unit> {
    override fun invoke(location: MapLocation) {
        val latLng = LatLngMapper.toLatLng(location)
        callback.invoke(latLng)
    }
}
