/*
 * Adapts the delegate's map-click callback: the MapLocation becomes a LatLng through LatLngMapper,
 * and the Point2 screen position is copied field by field into a PointF before both reach the
 * caller.
 */
package ru.pelraro.maps.sdk

import android.graphics.PointF as ScreenPoint
import com.google.android.gms.maps.model.LatLng
import map.MapLocation
import map.Point2

internal class MapClickListener(private val callback: (LatLng, ScreenPoint) -> Unit) :
    Function2<MapLocation, Point2, Unit> {
    override fun invoke(location: MapLocation, screenLocation: Point2) {
        val latLng = LatLngMapper.toLatLng(location)
        val point = ScreenPoint(screenLocation.x, screenLocation.y)
        callback(latLng, point)
    }
}
