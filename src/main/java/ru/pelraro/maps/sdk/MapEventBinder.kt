/*
 * Registers caller lambdas as click listeners on the map's web-view delegate, and can push one
 * fixed padding command to it. Each bind method wraps its lambda in an adapter that converts map
 * types to LatLng and PointF.
 */
package ru.pelraro.maps.sdk

import android.graphics.PointF
import com.google.android.gms.maps.model.LatLng
import ru.brisarex.geo.mapssdk.MapController as StreamAdapter
import ru.brisarex.geo.mapssdk.map.webview.MapWebViewDelegate
import ru.brisarex.geo.mapssdk.map.webview.js.SetPadding

/**
 * Every method casts mapController.mapDelegate to MapWebViewDelegate, so a controller holding any
 * other delegate type fails with ClassCastException.
 */
internal class MapEventBinder(internal val mapController: StreamAdapter) {
    fun bindMapClick(callback: (LatLng, PointF) -> Unit) {
        val listener =
            ru.pelraro.maps.sdk.MapClickListener(callback)
        (mapController.mapDelegate as MapWebViewDelegate).setOnMapClickListener(listener)
    }

    fun bindMarkerClick(callback: (String, LatLng) -> Unit) {
        val listener = ru.pelraro.maps.sdk.MarkerClickListener(callback)
        (mapController.mapDelegate as MapWebViewDelegate).setOnMarkerClickListener(listener)
    }

    fun bindClusterClick(callback: (LatLng) -> Unit) {
        val listener = ru.pelraro.maps.sdk.ClusterClickListener(callback)
        (mapController.mapDelegate as MapWebViewDelegate).setOnClusterClickListener(listener)
    }

    companion object {
        /**
         * The four padding values and the false flag are fixed, so callers cannot vary them.
         */
        @JvmStatic
        fun setPadding(mapEventBinder: MapEventBinder) {
            (mapEventBinder.mapController.mapDelegate as MapWebViewDelegate)
                .execute(SetPadding(160.0, 40.0, 40.0, 80.0, false))
        }
    }
}
