/*
 * Gives indoor map models a base with no floor plan, no floors, no pins and a no-op pin selection,
 * which subclasses override as needed. Map images load on the IO dispatcher through a
 * PicassoLoader fetched from Koin on first use. The center defaults to latitude and longitude 0,0,
 * and type() reports the zoom level 3.
 */
package com.syrefen.maps.google.location

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.syrefen.maps.google.indoor.IndoorMapModel
import com.syrefen.picasso.PicassoLoader
import com.google.android.gms.maps.model.LatLng
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import com.syrefen.maps.google.common.MapPin as IndoorPin
import indoormaps.IndoorMap
import org.koin.core.component.KoinComponent

@Suppress("EXPERIMENTAL_API_USAGE")
abstract class MapPinModel : IndoorMapModel, KoinComponent {

    override fun hasFloorPlan() = false

    override fun floors(): Flow<List<IndoorMap>> = flowOf(emptyList())

    override fun pins(): Flow<List<IndoorPin>> = flowOf(emptyList())

    override fun selectPin(map: IndoorMap) = Unit

    private val imageLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PicassoLoader>()
    }

    override suspend fun getMapBitmap(url: String, options: BitmapFactory.Options): Bitmap? = withContext(Dispatchers.IO) {
        imageLoader.getBitmap(url, options)
    }

    val position: LatLng = LatLng(0.0, 0.0)
    val zoomLevel: Int = 3
    override fun type() = zoomLevel
    override fun center() = position
}
