/*
 * Reads an indoor map located by pin id, and the pins on it, from a Koin-resolved MapsSource on
 * the IO dispatcher. currentMap() pushes each map into mapFlow, which pins() follows, so pins()
 * emits nothing until currentMap() is being or has been collected.
 */
package com.syrefen.maps.google.location

import com.bumptech.glide.d_2
import com.syrefen.maps.google.location.IndoorPins as m_2
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import com.syrefen.maps.data.MapsSource
import com.syrefen.maps.google.common.MapPin as IndoorPin
import indoormaps.IndoorMap

internal class IndoorPinModel(
    private val eventId: Long,
    private val title: String,
    private val pinId: Long,
    private val itemId: Long
) : MapPinModel() {

    private val repository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<MapsSource>()
    }

    // Holds the latest map emitted by currentMap(); pins() follows it
    private val mapFlow = MutableSharedFlow<IndoorMap>(replay = 1)

    /**
     * flatMapLatest cancels the pin query for an earlier map when a different map arrives; an
     * equal consecutive map is skipped, so no duplicate query starts.
     */
    override fun pins(): Flow<List<IndoorPin>> = mapFlow.distinctUntilChanged().flatMapLatest { map ->
        repository.pin(eventId, pinId, map.id, itemId)
            .flowOn(Dispatchers.IO)
            .map { pin -> d_2.d(m_2.a(map, pin, position)) }
    }.flowOn(Dispatchers.IO)

    override fun currentMap(): Flow<IndoorMap> = repository.mapByPinId(eventId, pinId, title)
        .onEach { mapFlow.emit(it) }
        .flowOn(Dispatchers.IO)
}
