package com.syrefen.maps.google.common

/**
 * The presenter of a map view: it sets up the map the view got and answers the pin sheet's
 * buttons.
 */
interface MapPresenter : MapView2 {
    fun onMapReady(map: MapInstance)
}
