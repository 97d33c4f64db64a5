/*
 * Turns each emitted list of LocationPin into a map keyed by pinId and forwards it upstream; a
 * repeated pinId keeps the later pin.
 */
package com.syrefen.maps.data.room

import com.syrefen.db.LocationPin
import kotlinx.coroutines.flow.FlowCollector

class OutdoorPinsByIdMapper(
    val upstream: FlowCollector<Map<Long, LocationPin>>
) : FlowCollector<List<LocationPin>> {

    override suspend fun emit(value: List<LocationPin>) {
        upstream.emit(value.associate { it.pinId to it })
    }
}
