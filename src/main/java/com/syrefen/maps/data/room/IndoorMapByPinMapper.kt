/*
 * Adapts a MapInfo collector to accept IndoorMapInfo values, rebuilding each one with the locale
 * fixed at construction.
 */
package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector
import model.MapInfo

class IndoorMapByPinMapper(
    val upstream: FlowCollector<MapInfo>,
    val locale: String,
) : FlowCollector<IndoorMapInfo> {

    override suspend fun emit(value: IndoorMapInfo) {
        upstream.emit(
            MapInfo(locale, value.width, value.image, value.id, value.height)
        )
    }
}
