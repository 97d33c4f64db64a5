/*
 * Turns each emitted list of LocationPin into a map keyed by pinId; when a pinId repeats, the
 * later pin wins.
 */
package com.syrefen.maps.data.room

import com.syrefen.db.LocationPin
import kotlinx.coroutines.flow.FlowCollector

class IndoorPinsByIdMapper(
    val upstream: FlowCollector<Map<Long, LocationPin>>
) : FlowCollector<List<LocationPin>> {

    override suspend fun emit(value: List<LocationPin>) {
        upstream.emit(value.associate { it.pinId to it })
    }
}
