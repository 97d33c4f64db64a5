/*
 * Sheet action that selects its floor map on the presenter's model, which switches the shown
 * floor.
 */
package com.syrefen.maps.google.indoor

import indoormaps.IndoorMap

class MapReadyAction(
    private val view: IndoorMapView2,
    private val map: IndoorMap
): () -> Unit {

    override fun invoke() {
        val presenter = view.indoorMapPresenter as IndoorMapPresenter
        presenter.model.selectPin(map)
    }
}
