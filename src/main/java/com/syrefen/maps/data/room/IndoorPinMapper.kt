/*
 * Adapts a Pin collector to accept IndoorPinEntity values, copying each entity's own fields but
 * taking mapId and pinId from the constructor, so every emitted Pin shares them.
 */
package com.syrefen.maps.data.room

import kotlinx.coroutines.flow.FlowCollector
import model.Pin

class IndoorPinMapper(
    val upstream: FlowCollector<Pin>,
    val mapId: Long,
    val pinId: Long
) : FlowCollector<IndoorPinEntity> {

    override suspend fun emit(value: IndoorPinEntity) {
        upstream.emit(
            Pin(
                value.id,
                mapId,
                value.x,
                value.y,
                value.title,
                value.text,
                value.icon,
                value.color,
                pinId
            )
        )
    }

}
