/*
 * Draws clustered map pins as bitmaps rendered from a MapPinView, marking the pin whose eventId
 * matches selectedPin as selected. New markers get their icon and anchor in
 * onBeforeClusterItemRendered, and markers that already exist are redrawn through
 * updatePinIconState. Both paths build the view with createPinView, which throws when the label
 * drawable cannot be found.
 */
package com.syrefen.maps.google.common

import android.content.Context
import com.syrefen.maps.ui.MapPinView
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

internal class PinRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MapPin>,
    minClusterSize: Int
) : DefaultClusterRenderer<MapPin>(context, map, clusterManager) {

    /**
     * Matched by eventId, so a different MapPin object for the same event still counts as
     * selected; null means no pin is selected.
     */
    var selectedPin: MapPin? = null

    init {
        // Groups with fewer items than minClusterSize are drawn as separate pins rather than as
        // one cluster.
        this.minClusterSize = minClusterSize
    }

    override fun onBeforeClusterItemRendered(pin: MapPin, options: MarkerOptions) {
        val view = createPinView(pin).apply {
            isSelected = pin.eventId == selectedPin?.eventId
        }

        val icon = view.toBitmap()
        // The anchor is read from the same view that produced the bitmap, so it fits that bitmap's
        // size.
        val anchor = view.getAnchorPoint()

        options.icon(BitmapDescriptorFactory.fromBitmap(icon))
        options.anchor(anchor.x, anchor.y)
    }

    override fun onClusterItemUpdated(pin: MapPin, icon: Marker) {
        updatePinIconState(icon, pin, pin.eventId == selectedPin?.eventId)
    }

    /**
     * isSelected is passed in rather than read from selectedPin, so a caller can redraw a marker
     * in either state without changing selectedPin first.
     */
    fun updatePinIconState(icon: Marker, pin: MapPin, isSelected: Boolean) {
        val view = createPinView(pin).apply {
            this.isSelected = isSelected
        }

        val bitmap = view.toBitmap()
        val anchor = view.getAnchorPoint()

        icon.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap))

        // Sets the marker anchor; a remote failure comes back unchecked (RuntimeRemoteException).
        icon.setAnchor(anchor.x, anchor.y)
    }

    fun createPinView(pin: MapPin): MapPinView = MapPinView(context).apply {
        title = pin.title
        setPinColor(pin.markerResId)

        val labelDrawable = J4_2.a(this@PinRenderer.context, pin.labelResId)

        // A null drawable ends rendering with an IllegalArgumentException carrying this message.
        requireNotNull(labelDrawable) { "Unable to find drawable resource" }

        pinIcon = labelDrawable
    }
}
