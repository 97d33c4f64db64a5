/*
 * Re-keys each emitted list of IndoorMapInfo by id before passing it on; a repeated id keeps the
 * last entry.
 */
package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector

class MapsByIdMapper(
    val upstream: FlowCollector<Map<Long, IndoorMapInfo>>
) : FlowCollector<List<IndoorMapInfo>> {

    override suspend fun emit(value: List<IndoorMapInfo>) {
        upstream.emit(value.associateBy(IndoorMapInfo::id))
    }
}
