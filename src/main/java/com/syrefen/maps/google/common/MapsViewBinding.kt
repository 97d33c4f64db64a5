package com.syrefen.maps.google.common

import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.MapView

/**
 * The views of a map screen (layout maps): the map, the floor title's stub, the progress, the
 * error text with its retry button, and the pin's bottom sheet.
 */
class MapsViewBinding(
    val root: View,
    val errorView: TextView,
    val errorText: TextView,
    val errorLayout: LinearLayout,
    val titleStub: ViewStub,
    val mapView: MapView,
    val sheet: PinSheetBinding,
    val progressView: FrameLayout,
    val retryButton: Button
)
