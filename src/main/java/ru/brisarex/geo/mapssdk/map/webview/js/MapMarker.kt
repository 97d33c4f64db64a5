package ru.brisarex.geo.mapssdk.map.webview.js

import android.graphics.Bitmap
import map.Alignment

/**
 * A marker as the web map draws it: its id, the image with its size in density-independent
 * units, and where the image stands against the marker's coordinates.
 */
data class MapMarker(
    val id: String,
    val width: Int,
    val height: Int,
    val alignment: Alignment,
    val image: Bitmap,
)
