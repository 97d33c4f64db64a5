/*
 * Presents the indoor floor map. When the map is ready, it subscribes in a main-thread scope to
 * the model's current map and floor list. For each current map it loads the floor bitmap on the IO
 * dispatcher and places it as an image marker at the model's center. A one-slot replay flow keeps
 * the latest floor list for the selector state and for maps(). Subscriptions start only if
 * attachView ran before onMapReady, and onDestroy cancels them.
 */
package com.syrefen.maps.google.indoor

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.room.H_2
import com.syrefen.auth.welcome.WelcomeRouter
import com.syrefen.maps.google.common.BaseMapPresenter
import com.syrefen.maps.google.common.PinMapView
import indoormaps.IndoorMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.syrefen.maps.google.common.MapInstance
import com.syrefen.maps.google.common.MapMarker
import com.syrefen.maps.google.common.MapStyle
import com.syrefen.maps.google.common.MarkerGroup
import com.syrefen.maps.google.common.MarkerRegistry

internal class IndoorMapPresenter(
    private val context: Context,
    val model: IndoorMapModel,
    router: WelcomeRouter?
) : BaseMapPresenter(context, model, router), IndoorPresenter {

    private val scope = MainScope()
    /**
     * Replays the latest floor list (replay 1, no extra buffer), so late collectors such as maps()
     * get it at once.
     */
    private val retry = MutableSharedFlow<List<IndoorMap>>(1, 0)

    private val cache = H_2.e(1, 32f).toInt()
    /**
     * The last started request. requestImage ignores a request equal to it, and setting it to null
     * makes the next request load again.
     */
    private var image: ImageRequest? = null
    private var imageJob: Job? = null

    private suspend fun execute(request: ImageRequest): Bitmap = withContext(Dispatchers.IO) {
        model.getMapBitmap(request.map.imageUrl, request.options) as Bitmap
    }

    /**
     * Halves the sample size when the memory class is below 200, and again below 70: 64 gives 4,
     * 128 gives 2, 256 gives 1. With no ActivityManager it stays 1.
     */
    private fun bitmapOptions() = BitmapFactory.Options().apply {
        // Downsample the floor image on devices with little memory
        inSampleSize = ContextCompat.getSystemService(context, ActivityManager::class.java)?.let {
            var sampleSize = 1
            val memoryClass = it.memoryClass
            if (memoryClass < 200) {
                sampleSize *= 2
            }
            if (memoryClass < 70) {
                sampleSize *= 2
            }
            sampleSize
        } ?: 1
        inPreferredConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Bitmap.Config.HARDWARE
        } else {
            Bitmap.Config.ARGB_8888
        }
    }

    private fun requestImage(request: ImageRequest) {
        // Equality is by map only, so the same floor with a new origin or new options is not
        // reloaded.
        if (image != request) {
            val view = indoorView
            if (view != null) {
                val mapView = view as PinMapView
                mapView.binding.errorView.visibility = View.GONE
                mapView.hideMessage()
                mapView.binding.progressView.visibility = View.VISIBLE
            }

            removeSelectedMarker()

            // Cancels the earlier load before replacing it, so only the newest request can add its
            // marker.
            imageJob?.cancel()
            image = request
            imageJob = scope.launch {
                try {
                    val bitmap = execute(request)
                    selectedMarker = markers?.addImage(request.origin, bitmap)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    (view as PinMapView?)?.binding?.errorView?.visibility = View.VISIBLE
                }
                (view as PinMapView?)?.binding?.progressView?.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops every subscription and load started in scope. The fields are then cleared so a
        // later onMapReady starts from nothing.
        scope.coroutineContext.cancelChildren()
        removeSelectedMarker()
        imageJob?.cancel()
        imageJob = null
        image = null
        (indoorView as PinMapView?)?.hideMessage()
        indoorView = null
    }

    override fun onMapReady(map: MapInstance) {
        super.onMapReady(map)

        removeSelectedMarker()
        image = null
        // A new marker group for this map instance. The previous image marker was removed first,
        // while the old group was still set.
        markers = MarkerGroup(MarkerRegistry(map, 0))

        map.uiSettings().disableCompass()
        map.uiSettings().disableMapToolbar()
        map.uiSettings().disableIndoorLevelPicker()
        map.setStyle(MapStyle.fromRawResource(context, 2131886084))
        val view = indoorView ?: return
        (view as PinMapView).setDirectionsButtonVisible(false)

        // Cancels earlier subscriptions so that repeated onMapReady calls do not stack collectors.
        scope.coroutineContext.cancelChildren()
        // The selector starts disabled and is enabled only when the floor list has more than one
        // entry.
        scope.launch {
            view.setMapSelectorEnabled(false)
        }
        retry
            .onEach { maps ->
                view.setMapSelectorEnabled(maps.size > 1)
            }
            .launchIn(scope)
        model.currentMap()
            .onEach {
                view.setMapName(it.name)
            }
            .launchIn(scope)
        model.floors()
            .onEach {
                retry.emit(it)
            }
            .launchIn(scope)
        // Each current map becomes an image request; a repeat of the same map is skipped by
        // requestImage's equality check.
        flow { model.currentMap().collect(MapReadyCollector(this)) }
            .onEach { image ->
                map.setPadding(0, cache, 0, 0)
                requestImage(ImageRequest(image, model.center(), bitmapOptions()))
            }
            .launchIn(scope)
    }

    override fun onRetryClicked() {
        scope.launch {
            // Takes the current map once, then clears image so requestImage does not skip it as a
            // duplicate.
            val map = flow { model.currentMap().collect(RetryMapCollector(this)) }.first()
            image = null
            requestImage(ImageRequest(map, model.center(), bitmapOptions()))
        }
    }

    override fun attachView(mapView: PinMapView?) {
        // A non-null view that does not implement IndoorMapScope makes this cast throw.
        indoorView = mapView as IndoorMapScope?
        view = mapView
    }

    private var indoorView: IndoorMapScope? = null
    private var markers: MarkerGroup? = null
    private var selectedMarker: MapMarker? = null

    suspend fun maps(): IndoorMapItems {
        // Suspends until floors() has emitted at least once, which needs the collection started in
        // onMapReady.
        val list = retry.first()
        val currentMap = model.currentMap().first()
        return IndoorMapItems(list, currentMap)
    }

    fun removeSelectedMarker() {
        val marker = selectedMarker
        if (marker != null) {
            val group = markers
            // Only a marker still in the group is removed from the registry and the map;
            // selectedMarker is cleared in every case.
            if (group != null && group.items.remove(marker)) {
                val registry = group.registry
                registry.allItems.remove(marker)
                registry.removeFromMap(marker)
            }
        }
        selectedMarker = null
    }
}
