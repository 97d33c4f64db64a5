package com.syrefen.maps.data.room

import indoormaps.IndoorMap
import indoormaps.IndoorMapsRepository
import kotlinx.coroutines.flow.Flow

/**
 * Reads the indoor maps stored for one locale.
 */
class RoomIndoorMapsRepository(
    private val dao: IndoorMapsDaoHolder,
    private val locale: String
) : IndoorMapsRepository {

    override fun maps(eventId: Long): Flow<List<IndoorMap>> = dao.maps(eventId, locale)

    override fun pins(eventId: Long, map: IndoorMap): Flow<List<IndoorMapPin>> =
        dao.pins(eventId, locale, map.id)
}
