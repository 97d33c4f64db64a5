package com.syrefen.maps.google.common

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.syrefen.auth.welcome.WelcomeRouter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * What the map presenters share: the model's pins stand on the map as markers while the map is
 * there, and a tap on a marker shows its pin in the view's bottom sheet; a tap on the map, or
 * the screen shown again, puts the sheet away.
 */
internal abstract class BaseMapPresenter(
    private val context: Context,
    private val model: MapModel,
    protected val router: WelcomeRouter?
) : MapPresenter {

    var view: PinMapView? = null

    private val pinsScope = MainScope()
    private var pinsMap: MapInstance? = null
    private val markers = LinkedHashMap<String, Pair<Marker, MapPin>>()

    /**
     * The pins on the map now, and the one whose sheet is shown.
     */
    val pins: List<MapPin>
        get() = markers.values.map { it.second }
    var selectedPin: MapPin? = null
        private set

    open fun attachView(mapView: PinMapView?) {
        view = mapView
    }

    override fun setPinsPresenter(pinMapView: PinMapView) = attachView(pinMapView)

    override fun onMapReady(map: MapInstance) {
        pinsMap = map
        pinsScope.coroutineContext.cancelChildren()
        @Suppress("UNCHECKED_CAST")
        (model.pins() as kotlinx.coroutines.flow.Flow<List<MapPin>>)
            .onEach(::showPins)
            .launchIn(pinsScope)
    }

    private fun showPins(pins: List<MapPin>) {
        markers.values.forEach { it.first.remove() }
        markers.clear()
        val map = pinsMap ?: return
        pins.forEach { pin ->
            val marker = map.map.addMarker(MarkerOptions().position(pin.position).title(pin.title).snippet(pin.subtitle))
            if (marker != null) {
                markers[marker.id] = marker to pin
            }
        }
        if (selectedPin != null && pins.none { it.eventId == selectedPin?.eventId }) {
            clear()
        }
    }

    override fun setClickListener(listener: GoogleMap) {
        listener.setOnMarkerClickListener { marker ->
            markers[marker.id]?.let { onPinClicked(it.second) }
            true
        }
        listener.setOnMapClickListener { clear() }
    }

    fun onPinClicked(pin: MapPin) {
        selectedPin = pin
        view?.showPinInfo(pin)
    }

    override fun clear() {
        selectedPin = null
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

    open fun onDestroy() {
        pinsScope.coroutineContext.cancelChildren()
        markers.clear()
        pinsMap = null
    }
}
