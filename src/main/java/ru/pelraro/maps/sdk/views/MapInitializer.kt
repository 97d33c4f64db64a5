/*
 * Runs as the delegate's creation callback: builds a MapEventBinder for the view's controller,
 * gives it to the ready callback, then stores it on the view.
 */
package ru.pelraro.maps.sdk.views

import ru.pelraro.maps.sdk.MapEventBinder

internal class MapInitializer(private val view: MapView2) : Function0<Unit> {
    override fun invoke() {
        val mapView = view
        val mapController = mapView.mapController
        // Read for their initialization side effects.
        val overlayFactory = mapView.depsContainer.overlayFactory
        val layerManager = mapView.depsContainer.layerManager
        val eventBinder = MapEventBinder(mapController)
        // The callback runs before the binder is stored, so mapEventBinder is still null while it
        // executes.
        mapView.mapReadyCallback?.invoke(eventBinder)
        mapView.mapEventBinder = eventBinder
    }
}
