package com.syrefen.maps.vk

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.camera.CameraCurve
import com.syrefen.R
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.maps.model.LatLng
import map.LatLon
import map.MapCameraOptions
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.js.FlyTo
import ru.pelraro.maps.sdk.MapEventBinder

/**
 * The buttons of the outdoor map: [kind] 0 is the my-location button (the next fix moves the
 * camera to the user), 1 the place card's schedule button (outdoor pins carry no schedule, so it
 * stays hidden).
 */
class MapButtonClickListener(private val view: OutdoorMapView, private val context: Context, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            view.pendingCameraFocus = true
            view.locationTracker.request()
        }
    }
}

/** The error's retry button: the map is loaded again, as when the screen is shown. */
class RetryClickListener(private val view: OutdoorMapView) : View.OnClickListener {
    override fun onClick(v: View) = view.onResume()
}

/** Keeps the system gesture exclusion on the map's bounds while the place card scrolls. */
class SheetScrollListener(private val view: OutdoorMapView) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (Build.VERSION.SDK_INT >= 29) {
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            Y3_2.b(view.context).window.setSystemGestureExclusionRects(listOf(rect))
        }
    }
}

/** The toolbar keeps clear of the status bar. */
class ToolbarInsetsListener(private val view: OutdoorMapView) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.findViewById<View>(R.id.map_pages_container)
            ?.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
        return insets
    }
}

/** A tap on a pin shows its place card. */
class MarkerTapListener(private val view: OutdoorMapView) : (String, LatLng) -> Unit {
    override fun invoke(markerId: String, location: LatLng) = (view.viewModel as OutdoorMapModel).onMarkerClicked(markerId)
}

/** A tap on a cluster of pins flies there two zoom steps closer. */
class ClusterTapListener(private val view: OutdoorMapView) : (LatLng) -> Unit {
    override fun invoke(location: LatLng) {
        val delegate = view.mapState.value?.mapController?.mapDelegate as? MapWebViewDelegate ?: return
        val zoom = (delegate.zoom ?: 0.0).toFloat() + 2f
        delegate.runCommand(
            FlyTo(LatLon(location.latitude, location.longitude), true, MapCameraOptions(null, zoom, CameraCurve(1.42), null, null, null, null))
        )
    }
}

/** A tap on the map itself puts the place card away. */
internal class MapClickCallback(private val map: MapEventBinder, private val view: OutdoorMapView) : (LatLng, PointF) -> Unit {
    override fun invoke(location: LatLng, point: PointF) = (view.viewModel as OutdoorMapModel).onMapClicked()
}
