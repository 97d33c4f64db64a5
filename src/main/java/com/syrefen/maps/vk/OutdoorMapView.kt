/*
 * Hosts a map screen that inflates its layout, waits for the map view to become ready, and then
 * draws place clusters, a selected-place card, the visible bounds and the user's location.
 * mapState links the lifecycle callbacks to the flow pipelines: it stays null until onResume gets
 * a ready map, and onDetachedFromWindow resets it to null. setViewModel starts four combine
 * pipelines, one each for clusters, bounds, the selected place and the location. Each pipeline
 * waits for a non-null map, so the order of setViewModel and onResume does not matter. A bottom
 * sheet shows the selected place and re-centres the camera when the sheet collapses or expands.
 * Load failures replace the map with an error layout and a retry button.
 */
package com.syrefen.maps.vk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.camera.CameraCurve
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.network.ApiException
import com.syrefen.toolbar.Toolbar
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton


import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

import logging.Logger



import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.js.FitBounds
import ru.brisarex.geo.mapssdk.map.webview.js.FlyTo
import ru.pelraro.maps.sdk.MapEventBinder
import ru.pelraro.maps.sdk.views.MapView2

import com.syrefen.maps.vk.OutdoorMapBinding as ScreenBinding

/**
 * The given context is wrapped in a ContextThemeWrapper, so views inflated through this.context
 * get that theme and not the caller's theme.
 */
class OutdoorMapView(
    context: Context,
) : FrameLayout(ContextThemeWrapper(context, 2132017788), null, 0),
    FlowNavigator,
    LifecycleOwner by FlowLifecycleOwner() {

    /**
     * Each view lookup must return non-null before the next is tried. If any lookup returns null,
     * the block falls through and throws instead of building a partial binding.
     */
    private val binding: ScreenBinding = run {
        LayoutInflater.from(this.context).inflate(2131558893, this)
        // id always holds the ID of the lookup in progress, so the exception below names the first
        // view that is missing.
        var id = 2131362028
        val toolbarContainer = a5_2.a<FrameLayout>(id, this)
        if (toolbarContainer != null) {
            id = 2131363405
            val errorText = a5_2.a<TextView>(id, this)
            if (errorText != null) {
                id = 2131363413
                val errorLayout = a5_2.a<LinearLayout>(id, this)
                if (errorLayout != null) {
                    id = 2131364437
                    val progressOverlay = a5_2.a<FrameLayout>(id, this)
                    if (progressOverlay != null) {
                        id = 2131364484
                        val mapHolder = a5_2.a<FrameLayout>(id, this)
                        if (mapHolder != null) {
                            id = 2131364659
                            val fab = a5_2.a<FloatingActionButton>(id, this)
                            if (fab != null) {
                                id = 2131365541
                                val locationCardView = a5_2.a<View>(id, this)
                                if (locationCardView != null) {
                                    // The location card is a nested layout, so its own binding is
                                    // built from the root view found here.
                                    val locationCard = LocationCardBinding.bind(locationCardView)
                                    id = 2131365737
                                    val errorRetry = a5_2.a<Button>(id, this)
                                    if (errorRetry != null) {
                                        id = 2131366435
                                        val toolbar = a5_2.a<Toolbar>(id, this)
                                        if (toolbar != null) {
                                            return@run ScreenBinding(
                                                this,
                                                toolbarContainer,
                                                errorText,
                                                errorLayout,
                                                progressOverlay,
                                                mapHolder,
                                                fab,
                                                locationCard,
                                                errorRetry,
                                                toolbar,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null; resources.getResourceName turns the
        // saved ID into a readable name for the message.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
    /**
     * Shares this view as its second argument; its location flow feeds the current-location
     * pipeline in setViewModel.
     */
    internal val locationTracker = LocationTracker(Y3_2.b(context), this)
    /**
     * Null until onResume has a ready map, and reset to null on detach. Collectors use
     * filterNotNull, so they sit idle while it is null and run again for each new map.
     */
    internal val mapState = MutableStateFlow<MapEventBinder?>(null)
    private val sheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * Read and cleared by the location pipeline: when true, the next non-null location moves the
     * camera once, then the flag goes back to false.
     */
    internal var pendingCameraFocus: Boolean = false

    /**
     * Starts in the loading state: map and FAB hidden, progress shown. onResume swaps these once
     * the map is ready.
     */
    init {
        binding.mapHolder.isGone = true
        binding.progressOverlay.isVisible = true
        binding.fab.isGone = true

        binding.fab.setOnClickListener(MapButtonClickListener(this, context, 0))

        binding.errorRetry.setOnClickListener(RetryClickListener(this))

        sheetBehavior = BottomSheetBehavior.from(binding.locationCard.root)
        // Hidden until a place is selected; the selected-place pipeline moves it to collapsed.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int,
            ) {
                // Re-centres the selected place for the new sheet height.
                when (newState) {
                    // Reads the current selection with first() and does nothing when there is none
                    // or the map is not ready. viewModel must already be set, because the cast
                    // reads the lateinit property.
                    BottomSheetBehavior.STATE_COLLAPSED -> lifecycleScope.launch {
                        val place = (viewModel as OutdoorMapModel).selectedPlace.first() ?: return@launch
                        val map = mapState.value
                        if (map != null) {
                            flyToPlace(map, place, 0.35f)
                        }
                    }

                    // Uses a larger screen fraction than collapsed. For example, 800 dp × 0.8
                    // gives an offset of 640, against 280 at 0.35.
                    BottomSheetBehavior.STATE_EXPANDED -> lifecycleScope.launch {
                        val place = (viewModel as OutdoorMapModel).selectedPlace.first() ?: return@launch
                        val map = mapState.value
                        if (map != null) {
                            flyToPlace(map, place, 0.8f)
                        }
                    }
                }
            }

            override fun onSlide(
                bottomSheet: View,
                slideOffset: Float,
            ) {
            }
        })

        binding.locationCard.scheduleButton.setOnClickListener(MapButtonClickListener(this, context, 1))

        binding.locationCard.scrollContainer.setOnScrollChangeListener(SheetScrollListener(this))
    }

    override fun onEnter() {
        // On API 29 and above this clears any gesture exclusion rects left on the window when the
        // screen is entered.
        val window: Window = Y3_2.b(context).window
        if (Build.VERSION.SDK_INT >= 29) {
            window.setSystemGestureExclusionRects(emptyList<Rect>())
        }
    }

    /**
     * On API 29 and above this excludes the view's whole visible area from system back gestures,
     * so horizontal map drags are not taken as navigation.
     */
    override fun onResume() {
        val window: Window = Y3_2.b(context).window
        if (Build.VERSION.SDK_INT >= 29) {
            val rect = Rect()
            getGlobalVisibleRect(rect)
            window.setSystemGestureExclusionRects(listOf(rect))
        }

        // A map that is already bound is not loaded again. After a detach, mapState is null, so
        // the next resume loads again.
        if (mapState.value != null) return

        lifecycleScope.launch {
            try {
                binding.errorLayout.isGone = true
                binding.progressOverlay.isVisible = true
                // The map view is the first child added in onAttachedToWindow. If the holder is
                // empty, the throw below is handled by the generic catch and shows the error
                // layout.
                val holder: ViewGroup = binding.mapHolder
                if (holder.childCount == 0) {
                    throw NoSuchElementException("ViewGroup is empty.")
                }
                val mapView = holder.getChildAt(0) as MapView2
                // Suspends for up to 15 seconds. UI state changes only after this returns, so a
                // failure leaves the map hidden.
                val map = mapView.awaitMap()
                binding.fab.isVisible = true
                binding.mapHolder.isVisible = true
                binding.progressOverlay.isGone = true
                MapEventBinder.setPadding(map)
                // Padding is set before the map is published, so the pipelines started in
                // setViewModel see a configured map. The tap listeners are bound after that.
                mapState.emit(map)
                map.bindMarkerClick(MarkerTapListener(this@OutdoorMapView))
                map.bindClusterClick(ClusterTapListener(this@OutdoorMapView))
                map.bindMapClick(MapClickCallback(map, this@OutdoorMapView))
            } catch (e: TimeoutCancellationException) {
                Logger.log("VkMaps", 4, "Unable to display a map", e)
                showError(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Logger.log("VkMaps", 4, "Unable to display a map", e)
                showError(e)
            }
        }
    }

    override fun onPause() {
    }

    override fun onExit() {
    }

    override fun onRemove() {
    }

    override suspend fun prepare() {
    }

    /**
     * A new map view is added on every attach and removed on detach, so the holder has at most one
     * child while attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.mapHolder.addView(
            MapView2(context),
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT),
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.mapHolder.removeAllViews()
        // Clearing this makes the next onResume wait for the new map view, and the pipelines pause
        // until it is ready.
        mapState.value = null
    }

    /**
     * Must be called once before the sheet callbacks run, because they read the lateinit
     * viewModel. The model must be an OutdoorMapModel or the cast throws.
     */
    fun setViewModel(viewModel: MapViewModel) {
        this.viewModel = viewModel
        val model = viewModel as OutdoorMapModel

        // The toolbar and its insets listener appear only when the title is neither null nor
        // empty; otherwise the toolbar container keeps its layout visibility.
        val arguments = model.list
        if (!arguments.title.isNullOrEmpty()) {
            binding.toolbar.setTitle(arguments.title)
            binding.toolbarContainer.isVisible = true
            ViewCompat.setOnApplyWindowInsetsListener(this, ToolbarInsetsListener(this))
        }

        // The cluster flow runs on Dispatchers.Default, and the markers are drawn on the lifecycle
        // scope's dispatcher. A new map or a new cluster redraws everything.
        combine(
            mapState.filterNotNull(),
            model.cluster(context).flowOn(Dispatchers.Default),
            ::Pair,
        ).onEach { (map, cluster) ->
            val delegate = map.mapController.mapDelegate as MapWebViewDelegate
            // The old cluster is removed first, so repeated emissions replace the drawn cluster
            // and do not stack on it.
            delegate.removeCluster()
            val markers = cluster.markers.map { marker ->
                val position = marker.position
                val point = ie.k_2(
                    position.latitude,
                    position.longitude,
                    position.accuracy,
                    position.bearing,
                    position.speed,
                    position.altitude,
                )
                val icon = ie.a_2(marker.icon.value as Bitmap)
                // Each MarkerAnchor case maps to a fixed anchor value, and Custom passes its own x
                // and y through. The icon cast requires marker icons to hold a Bitmap.
                val anchor: ie.e_2 = when (val markerAnchor = marker.anchor) {
                    MarkerAnchor.Center -> ie.c_2.d
                    is MarkerAnchor.Custom -> ie.d_2(markerAnchor.x, markerAnchor.y)
                    MarkerAnchor.Left -> ie.c_2.g
                    MarkerAnchor.Right -> ie.c_2.h
                    MarkerAnchor.TopLeft -> ie.c_2.i
                    MarkerAnchor.Top -> ie.c_2.e
                    MarkerAnchor.Bottom -> ie.c_2.f
                    MarkerAnchor.TopRight -> ie.c_2.j
                    MarkerAnchor.BottomRight -> ie.c_2.k
                }
                ie.n_2(marker.id, point, icon, anchor)
            }
            // The new cluster is added to the delegate's list and then drawn, carrying the radius
            // and colours from the model's cluster.
            val mapCluster = ie.b_2(markers, cluster.radius, cluster.color, cluster.textColor)
            delegate.clusters.add(mapCluster)
            delegate.addClusterToMap(mapCluster)
        }.launchIn(lifecycleScope)

        combine(
            mapState.filterNotNull(),
            model.bounds,
            ::Pair,
        ).onEach { (map, bounds) ->
            delay(300L)
            // Each emission first waits 300 ms. onEach runs in sequence, so later bounds queue
            // behind that wait.
            val first = bounds.first
            val second = bounds.second
            // Equal corners describe a single point, which cannot be fitted, so the camera flies
            // to it at zoom 14 instead.
            if (second == first) {
                val point = ie.f_2(second.latitude, second.longitude)
                val cameraOptions = ie.i_2(null, 14.0f, CameraCurve(1.42), null, null, null, null)
                (map.mapController.mapDelegate as MapWebViewDelegate).runCommand(FlyTo(point, false, cameraOptions, null))
            } else {
                // The corners are swapped across axes. For example, first (10, 20) and second (30,
                // 40) give corners (30, 20) and (10, 40).
                val corner = ie.f_2(second.latitude, first.longitude)
                val oppositeCorner = ie.f_2(first.latitude, second.longitude)
                (map.mapController.mapDelegate as MapWebViewDelegate).runCommand(FitBounds(corner, oppositeCorner, false))
            }
        }.launchIn(lifecycleScope)

        combine(
            mapState.filterNotNull(),
            model.selectedPlace,
            ::Pair,
        ).onEach { (map, place) ->
            if (place != null) {
                // The camera centres on the place with the collapsed-sheet offset, and then the
                // card text is filled in.
                flyToPlace(map, place, 0.35f)
                binding.locationCard.title.text = place.title
                binding.locationCard.subtitle.text = place.subtitle
                binding.locationCard.scheduleButton.isVisible = place.schedule != null
                // Only a hidden sheet is moved to collapsed, so a sheet the user already expanded
                // stays expanded when the selection changes.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            } else {
                // Only the three resting visible states are hidden; a sheet that is dragging or
                // settling is left alone.
                if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED ||
                    sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED ||
                    sheetBehavior.state == BottomSheetBehavior.STATE_HALF_EXPANDED
                ) {
                    sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }
        }.launchIn(lifecycleScope)

        combine(
            mapState.filterNotNull(),
            locationTracker.location,
            ::Pair,
        ).onEach { (map, location) ->
            if (location == null) {
                (map.mapController.mapDelegate as MapWebViewDelegate).setCurrentLocationHidden(true)
            } else {
                // Only latitude and longitude are passed; the other four arguments are null,
                // unlike the marker points, which pass every position field.
                val currentLocation = ie.k_2(location.latitude, location.longitude, null, null, null, null)
                val delegate = map.mapController.mapDelegate as MapWebViewDelegate
                delegate.setCurrentLocation(currentLocation)
                delegate.setCurrentLocationMarkerColor("356aff")
                (map.mapController.mapDelegate as MapWebViewDelegate).setCurrentLocationHidden(false)

                // The flag is cleared before the camera moves, so one request gives exactly one
                // move even while location updates keep arriving.
                if (pendingCameraFocus) {
                    pendingCameraFocus = false
                    val point = ie.f_2(location.latitude, location.longitude)
                    val cameraOptions = ie.i_2(null, 14.0f, CameraCurve(1.42), null, null, null, null)
                    (map.mapController.mapDelegate as MapWebViewDelegate).runCommand(FlyTo(point, true, cameraOptions, null))
                }
            }
        }.launchIn(lifecycleScope)
    }

    internal lateinit var viewModel: MapViewModel

    /**
     * Centres the camera on a place with no zoom change, shifted by a part of the screen height in
     * dp, so the point stays clear of the bottom sheet.
     */
    private fun flyToPlace(
        map: MapEventBinder,
        place: PlaceDetails,
        screenFraction: Float,
    ) {
        // Vertical camera offset as a share of the screen height.
        val offset: Float? = resources.configuration.screenHeightDp * screenFraction
        // The offset is passed as the fifth camera option, and zoom is left null so the current
        // zoom is kept.
        val point = ie.f_2(place.latitude, place.longitude)
        val cameraOptions = ie.i_2(null, null, CameraCurve(1.42), null, offset, null, null)
        (map.mapController.mapDelegate as MapWebViewDelegate).runCommand(FlyTo(point, true, cameraOptions, null))
    }

    /**
     * Turns the map view's ready callback into a suspend call. withTimeout makes it fail with
     * TimeoutCancellationException after 15000 ms.
     */
    private suspend fun MapView2.awaitMap(): MapEventBinder =
        withTimeout(15000L) {
            // If the view already has a map, the callback runs at once. Otherwise it is stored as
            // mapReadyCallback and the resume happens when the view calls it; isActive stops a
            // resume after the scope has ended.
            suspendCancellableCoroutine { continuation ->
                val callback: (MapEventBinder) -> Unit = { map ->
                    if (isActive) {
                        continuation.resume(map)
                    }
                }
                // Uses the ready map at once, otherwise waits for the view to deliver it.
                mapEventBinder?.let(callback) ?: run { mapReadyCallback = callback }
            }
        }

    /**
     * Hides the sheet, the map and the progress overlay, so only the error layout stays visible;
     * the retry button's listener gets this view.
     */
    private fun showError(e: Throwable) {
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        binding.mapHolder.isGone = true
        binding.progressOverlay.isGone = true

        binding.errorText.text = y3_2.a(e, context)
        // Only the top drawable is set; ApiException gets a different icon from every other
        // failure.
        binding.errorText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            if (e is ApiException) 2131232270 else 2131232265,
            0,
            0,
        )
        // The error layout stays visible until onResume hides it on the next load.
        binding.errorLayout.isVisible = true
    }

    companion object {
        private const val PLACEHOLDER_ZERO = 0
    }
}
