package com.syrefen.maps.google.common

import android.content.Context
import android.os.RemoteException
import com.syrefen.maps.ui.MapPinView
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.google.android.gms.maps.model.RuntimeRemoteException

internal class PinRenderer(
    private val context: Context,
    map: h9.d_2,
    clusterManager: jb.c_2<MapPin>,
    styleAttr: Int
) : lb.h_2<MapPin>(context, map, clusterManager) {

    var selectedPin: MapPin? = null

    init {
        k = styleAttr
    }

    override fun d(pin: MapPin, options: j9.h_2) {
        val view = createPinView(pin).apply {
            // Selection is matched by eventId, not by object identity.
            isSelected = pin.eventId == selectedPin?.eventId
        }

        val icon = view.toBitmap()
        val anchor = view.anchorPoint

        options.x = io.sentry.config.a_2.a(icon)
        options.y = anchor.x
        options.z = anchor.y
    }

    /**
     * Runs when an existing marker is updated, so its selection look is recomputed.
     */
    override fun e(pin: MapPin, icon: j9.g_2) {
        updatePinIconState(icon, pin, pin.eventId == selectedPin?.eventId)
    }

    fun updatePinIconState(icon: j9.g_2, pin: MapPin, isSelected: Boolean) {
        // A fresh view is built each time, and icon and anchor come from the same view so they
        // stay in step.
        val view = createPinView(pin).apply {
            this.isSelected = isSelected
        }

        val bitmap = view.toBitmap()
        val anchor = view.anchorPoint

        icon.c(io.sentry.config.a_2.a(bitmap))

        // Sets the marker anchor through the marker's remote delegate
        try {
            val delegate = icon.a as d9.a_2
            val parcel = delegate.Q0()
            parcel.writeFloat(anchor.x)
            parcel.writeFloat(anchor.y)
            delegate.U0(parcel, 19)
        } catch (e: RemoteException) {
            // Remote failures are rethrown unchecked, so callers need no RemoteException handling.
            throw RuntimeRemoteException(e)
        }
    }

    fun createPinView(pin: MapPin): MapPinView = MapPinView(context).apply {
        setTitle(pin.title)
        setPinColor(pin.markerResId)

        val labelDrawable = J4_2.a(this@PinRenderer.context, pin.labelResId)

        // A missing label drawable fails with IllegalArgumentException rather than drawing a pin
        // without an icon.
        requireNotNull(labelDrawable) { "Unable to find drawable resource" }

        setPinIcon(labelDrawable)
    }
}
