/*
 * Shows an IndoorMapView2 in MapPinView, tagged with the "Maps: Indoor" screen event, and passes
 * an IndoorPresenter straight to it.
 */
package com.syrefen.maps.google.location

import android.content.Context
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.maps.google.indoor.IndoorPresenter
import com.syrefen.maps.google.indoor.IndoorMapView2

class IndoorPinView(
    context: Context
) : MapPinView<IndoorMapView2>(context, null, 0) {

    override val screenViewEvent = ScreenViewEvent("Maps: Indoor", null)

    /**
     * A null context throws here, since !! forces it.
     */
    override fun createMapView(context: Context?) = IndoorMapView2(context!!)

    fun setPresenter(presenter: IndoorPresenter) = mapView.setPresenter(presenter)
}
