package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector
import com.syrefen.maps.data.room.OutdoorMapPin

class OutdoorPinMapper(
    val upstream: FlowCollector<OutdoorMapPin>,
    val pinId: Long?
) : FlowCollector<OutdoorPinEntity> {

    /**
     * pinId comes from the constructor and may be null; it is attached unchanged to every emitted
     * pin.
     */
    override suspend fun emit(value: OutdoorPinEntity) {
        upstream.emit(
            OutdoorMapPin(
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
