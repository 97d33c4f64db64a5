package com.syrefen.maps.google.indoor

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.model.LatLng
import indoormaps.IndoorMap
import indoormaps.IndoorMapsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Map selection lives in mapFlow; maps, pins and currentMap all read from the repository per
 * event.
 */
class IndoorMapModel2(private val eventId: Long) : IndoorMapModel, KoinComponent {

    private val roomMapSource by inject<IndoorMapsRepository>()
    private val bitmapLoader by inject<MapBitmapLoader>()

    /**
     * Null means no map is chosen: currentMap then falls back to the first map, and pins emits
     * nothing.
     */
    private val mapFlow = MutableStateFlow<IndoorMap?>(null)
    val defaultOrigin = LatLng(0.0, 0.0)
    override fun type() = 3

    override fun hasFloorPlan() = true

    override fun selectPin(map: IndoorMap) {
        mapFlow.value = map
    }

    /**
     * Decoding runs on the IO dispatcher, so callers may suspend here from the main thread.
     */
    override suspend fun getMapBitmap(url: String?, options: BitmapFactory.Options?): Bitmap =
        withContext(Dispatchers.IO) {
            bitmapLoader.load(url, options)
        }

    /**
     * Each access builds a new flow, and collecting it clears a selection that has left the list.
     */
    override fun floors() = roomMapSource.maps(eventId)
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .onEach { maps ->
                // Drop the selection once the selected map is no longer available
                if (mapFlow.value !in maps) {
                    mapFlow.value = null
                }
            }
            .flowOn(Dispatchers.IO)

    /**
     * The pins of the map shown (the selected one, else the first); flatMapLatest cancels the
     * previous map's pin stream as soon as another map is selected.
     */
    override fun pins() = currentMap()
            .flatMapLatest { map ->
                // Each pin stands on the map where its place lies on the floor plan.
                flow { roomMapSource.pins(eventId, map).collect(PinCollector(this, map, this@IndoorMapModel2)) }
            }
            .flowOn(Dispatchers.IO)

    // The selected map, falling back to the first available one
    override fun currentMap() = roomMapSource.maps(eventId)
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .mapNotNull { it.firstOrNull() }
            .flatMapLatest { first ->
                mapFlow.map { it ?: first }
            }
            .flowOn(Dispatchers.IO)

    /**
     * Always the origin; image requests place the floor image there.
     */
    override fun center(): LatLng = defaultOrigin
}
