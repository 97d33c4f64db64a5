/*
 * Answers both the indoor maps repository and the pin screens' map source from one DAO, passing
 * the stored locale into every query. Each method returns the DAO's flow, reshaped, so results
 * follow the stored rows as the DAO re-emits them.
 */
package com.syrefen.maps.data.room

import com.syrefen.maps.data.MapsSource
import indoormaps.IndoorMap
import indoormaps.IndoorMapsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Reads the indoor maps stored for one locale.
 */
class RoomIndoorMapsRepository(
    private val dao: IndoorMapsDaoHolder,
    private val locale: String
) : IndoorMapsRepository, MapsSource {

    override fun maps(eventId: Long): Flow<List<IndoorMap>> = dao.maps(eventId, locale)

    override fun pins(eventId: Long, map: IndoorMap): Flow<List<IndoorMapPin>> =
        dao.pins(eventId, locale, map.id)

    /**
     * A null map for the pin emits nothing rather than failing, and the map that is found takes
     * the place's title as its name.
     */
    override fun mapByPinId(eventId: Long, pinId: Long, title: String): Flow<IndoorMap> =
        dao.mapOfPin(eventId, locale, pinId).filterNotNull().map { it.copy(name = title) }

    override fun mapByMapId(eventId: Long, mapId: Long, title: String): Flow<IndoorMap> =
        dao.maps(eventId, locale).mapNotNull { maps -> maps.firstOrNull { it.id == mapId } }.map { it.copy(name = title) }

    override fun pin(eventId: Long, pinId: Long, mapId: Long, itemId: Long): Flow<IndoorMapPin> =
        dao.pins(eventId, locale, mapId).mapNotNull { pins -> pins.firstOrNull { it.id == pinId } }
}
