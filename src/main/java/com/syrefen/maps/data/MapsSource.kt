package com.syrefen.maps.data

import com.syrefen.maps.data.room.IndoorMapPin
import indoormaps.IndoorMap
import kotlinx.coroutines.flow.Flow

/**
 * The indoor map of one place, as a pin screen shows it: the floor plan that holds a pin, or a
 * floor plan by its id, named with the place's title; and the pin itself on its floor.
 */
interface MapsSource {
    fun mapByPinId(eventId: Long, pinId: Long, title: String): Flow<IndoorMap>

    fun mapByMapId(eventId: Long, mapId: Long, title: String): Flow<IndoorMap>

    fun pin(eventId: Long, pinId: Long, mapId: Long, itemId: Long): Flow<IndoorMapPin>
}
