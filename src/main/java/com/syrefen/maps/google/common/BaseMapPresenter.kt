package com.syrefen.maps.google.common

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.syrefen.auth.welcome.WelcomeRouter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * What the map presenters share: the model's pins stand on the map while the map is there, drawn
 * as the app's pin icons by PinRenderer and clustered by the map's ClusterManager; a tap on a pin
 * shows it in the view's bottom sheet (its icon drawn selected); a tap on the map, or the screen
 * shown again, puts the sheet away.
 */
internal abstract class BaseMapPresenter(
    private val context: Context,
    private val model: MapModel,
    protected val router: WelcomeRouter?
) : MapPresenter {

    var view: PinMapView? = null

    private val pinsScope = MainScope()
    private var pinsMap: MapInstance? = null
    private var clusters: ClusterManager<MapPin>? = null
    private var renderer: PinRenderer? = null

    /**
     * The pins on the map now, and the one whose sheet is shown.
     */
    var pins: List<MapPin> = emptyList()
        private set
    var selectedPin: MapPin? = null
        private set

    open fun attachView(mapView: PinMapView?) {
        view = mapView
    }

    override fun setPinsPresenter(pinMapView: PinMapView) = attachView(pinMapView)

    override fun onMapReady(map: MapInstance) {
        pinsMap = map
        pinsScope.coroutineContext.cancelChildren()
        clusters = ClusterManager<MapPin>(context, map.map).also { manager ->
            renderer = PinRenderer(context, map.map, manager, MIN_CLUSTER_SIZE).also { manager.renderer = it }
            manager.setOnClusterItemClickListener { pin -> onPinClicked(pin); true }
        }
        @Suppress("UNCHECKED_CAST")
        (model.pins() as kotlinx.coroutines.flow.Flow<List<MapPin>>)
            .onEach(::showPins)
            .launchIn(pinsScope)
    }

    private fun showPins(pins: List<MapPin>) {
        this.pins = pins
        val manager = clusters ?: return
        manager.clearItems()
        manager.addItems(pins)
        manager.cluster()
        if (selectedPin != null && pins.none { it.eventId == selectedPin?.eventId }) {
            clear()
        }
    }

    override fun setClickListener(listener: GoogleMap) {
        listener.setOnMarkerClickListener { marker -> clusters?.onMarkerClick(marker) ?: false }
        listener.setOnCameraIdleListener { clusters?.onCameraIdle() }
        listener.setOnMapClickListener { clear() }
    }

    fun onPinClicked(pin: MapPin) {
        select(pin)
        view?.showPinInfo(pin)
    }

    override fun clear() {
        select(null)
        view?.collapseSheet()
    }

    override fun refresh() {
        selectedPin?.let { pin -> view?.showPinInfo(pin) }
    }

    /**
     * The pin sheet's schedule and directions buttons: the indoor map keeps them hidden.
     */
    override fun onSessionsClicked() = Unit

    override fun onDirectionsClicked() = Unit

    open fun onRetryClicked() = Unit

    // Redraws the icons of the pin that was selected and of the one that is now.
    private fun select(pin: MapPin?) {
        val previous = selectedPin
        selectedPin = pin
        val renderer = renderer ?: return
        renderer.selectedPin = pin
        listOfNotNull(previous, pin).forEach { item ->
            renderer.getMarker(item)?.let { renderer.updatePinIconState(it, item, item.eventId == pin?.eventId) }
        }
    }

    open fun onDestroy() {
        pinsScope.coroutineContext.cancelChildren()
        clusters?.clearItems()
        clusters = null
        renderer = null
        pins = emptyList()
        pinsMap = null
    }

    private companion object {
        /** The library's default: fewer pins than this near each other stand apart. */
        const val MIN_CLUSTER_SIZE = 4
    }
}
