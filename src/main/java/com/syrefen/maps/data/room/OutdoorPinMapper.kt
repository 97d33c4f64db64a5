/*
 * Adapts a MapPin collector to accept OutdoorMapPin values, copying coordinates, text and styling
 * from each pin and appending the constructor's pinId, which may be null and is passed through
 * unchanged.
 */
package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector
import model.MapPin

class OutdoorPinMapper(
    val upstream: FlowCollector<MapPin>,
    val pinId: Long?
) : FlowCollector<OutdoorMapPin> {

    override suspend fun emit(value: OutdoorMapPin) {
        upstream.emit(
            MapPin(
                value.id,
                value.latitude,
                value.longitude,
                value.title,
                value.text,
                value.icon,
                value.color,
                pinId
            )
        )
    }
}
