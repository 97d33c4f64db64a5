package com.syrefen.maps.google.location

import com.syrefen.R
import com.syrefen.maps.data.room.IndoorMapPin
import com.syrefen.maps.google.common.MapPin
import com.google.android.gms.maps.model.LatLng
import indoormaps.IndoorMap

/**
 * Places a floor plan's pin on the map. The plan lies centred on [origin], its longer side
 * spanning [PLAN_DEGREES] of longitude (latitude for a tall plan), so a pin's pixel position on
 * the plan becomes an offset from the origin, y growing southwards.
 */
internal object IndoorPins {
    const val PLAN_DEGREES = 45.0

    fun a(map: IndoorMap, pin: IndoorMapPin, origin: LatLng): MapPin {
        val degreesPerPixel = PLAN_DEGREES / maxOf(map.width, map.height, 1)
        return MapPin(
            pin.id,
            map.id,
            origin.latitude - (pin.y - map.height / 2.0) * degreesPerPixel,
            origin.longitude + (pin.x - map.width / 2.0) * degreesPerPixel,
            R.drawable.map_pin_label,
            pin.color,
            pin.title,
            pin.text
        )
    }
}
