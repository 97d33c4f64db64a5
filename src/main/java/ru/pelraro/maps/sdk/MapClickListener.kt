package ru.pelraro.maps.sdk

import app.maps.ScreenPoint
import com.syrefen.maps.vk.ImageItem
import com.google.android.gms.internal.mlkit_vision_barcode.LatLngMapper
import map.MapLocation
import map.Point2

/**
 * Converts both arguments for the callback: MapLocation becomes LatLng, and Point2 becomes a
 * ScreenPoint with the same x and y.
 */
internal class MapClickListener(private val callback: ImageItem) :
    Function2<MapLocation, Point2, Unit> {
    override fun invoke(location: MapLocation, screenLocation: Point2) {
        val latLng = LatLngMapper.toLatLng(location)
        val point = ScreenPoint(screenLocation.x, screenLocation.y)
        callback(latLng, point)
    }
}
