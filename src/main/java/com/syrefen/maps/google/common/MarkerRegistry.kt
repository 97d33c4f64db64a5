package com.syrefen.maps.google.common

import android.graphics.Bitmap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.syrefen.maps.google.location.IndoorPins

/**
 * The images a map presenter laid on one map, with the group each belongs to.
 */
class MarkerRegistry(val map: MapInstance, val zIndex: Int) {

    val allItems = HashMap<MapMarker, MarkerGroup>()

    fun removeFromMap(marker: MapMarker) = marker.remove()
}

/**
 * A group of images on a map: a floor plan is laid centred on its origin, its longer side
 * spanning [IndoorPins.PLAN_DEGREES], where IndoorPins places the floor's pins.
 */
class MarkerGroup(val registry: MarkerRegistry) {

    val items = LinkedHashSet<MapMarker>()

    fun addImage(origin: LatLng, bitmap: Bitmap): MapMarker? {
        val degreesPerPixel = IndoorPins.PLAN_DEGREES / maxOf(bitmap.width, bitmap.height, 1)
        val halfHeight = bitmap.height * degreesPerPixel / 2
        val halfWidth = bitmap.width * degreesPerPixel / 2
        val bounds = LatLngBounds(
            LatLng(origin.latitude - halfHeight, origin.longitude - halfWidth),
            LatLng(origin.latitude + halfHeight, origin.longitude + halfWidth)
        )
        val marker = registry.map.map.addGroundOverlay(
            GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap))
                .positionFromBounds(bounds)
                .zIndex(registry.zIndex.toFloat())
        ) ?: return null
        items += marker
        registry.allItems[marker] = this
        return marker
    }
}
