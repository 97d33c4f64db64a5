/*
 * Bundles a floor image to load with the position it is placed at and its decode options.
 */
package com.syrefen.maps.google.indoor

import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.LatLng

data class ImageRequest(
    val map: IndoorMapImage,
    val origin: LatLng,
    val options: BitmapFactory.Options?
) {

    /**
     * Equality, and hashCode to match, use only map, so requests that differ only in origin or
     * options compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageRequest

        if (map != other.map) return false

        return true
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }
}
