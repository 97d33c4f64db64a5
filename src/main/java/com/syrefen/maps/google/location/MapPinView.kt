package com.syrefen.maps.google.location

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.maps.google.common.PinMapView

/**
 * The screen of one map pin (IndoorPinKey): it holds the map view that [createMapView] builds and
 * hands that view the screen's steps, so the map loads when the screen is shown and is put away
 * with it.
 */
abstract class MapPinView<T : PinMapView>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr), FlowNavigator, ScreenViewEventSource {

    abstract fun createMapView(context: Context?): T

    val mapView: T = createMapView(context).also { addView(it) }

    override fun onEnter() = mapView.onEnter()

    override fun onExit() = mapView.onExit()

    override fun onPause() = mapView.onPause()

    override fun onRemove() = mapView.onRemove()

    override fun onResume() = mapView.onResume()

    override suspend fun prepare() = mapView.prepare()
}
