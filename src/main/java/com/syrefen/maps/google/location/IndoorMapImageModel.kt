/*
 * Supplies one event's indoor map by map id from a Koin-resolved MapsSource, running the query on
 * the IO dispatcher; floors and pins keep MapPinModel's empty defaults.
 */
package com.syrefen.maps.google.location

import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import com.syrefen.maps.data.MapsSource
import indoormaps.IndoorMap

internal class IndoorMapImageModel(
    private val eventId: Long,
    private val mapId: Long,
    private val title: String
) : MapPinModel() {

    private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MapsSource>()
    }

    override fun currentMap(): Flow<IndoorMap> = repository.mapByMapId(eventId, mapId, title)
        .flowOn(Dispatchers.IO)
}
