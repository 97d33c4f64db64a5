package ru.pelraro.maps.sdk

import com.syrefen.maps.vk.ImageItem
import com.google.android.gms.internal.mlkit_vision_barcode.LatLngMapper
import map.MapLocation

/**
 * The marker id passes through unchanged. Only the location is converted to LatLng before the
 * callback runs.
 */
internal class MarkerClickListener(private val callback: ImageItem) :
    Function2<String, MapLocation, Unit> {
    override fun invoke(id: String, location: MapLocation) {
        val latLng = LatLngMapper.toLatLng(location)
        callback.invoke(id, latLng)
    }
}
