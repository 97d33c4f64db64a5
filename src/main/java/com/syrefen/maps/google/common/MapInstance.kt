package com.syrefen.maps.google.common

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * The Google map a map view got, as the map presenters set it up.
 */
class MapInstance(val map: GoogleMap) {

    fun uiSettings() = MapUiSettings(map.uiSettings)

    fun setStyle(style: MapStyleOptions) {
        map.setMapStyle(style)
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) = map.setPadding(left, top, right, bottom)
}

class MapUiSettings(private val settings: UiSettings) {

    fun disableCompass() {
        settings.isCompassEnabled = false
    }

    fun disableMapToolbar() {
        settings.isMapToolbarEnabled = false
    }

    fun disableIndoorLevelPicker() {
        settings.isIndoorLevelPickerEnabled = false
    }
}

object MapStyle {
    fun fromRawResource(context: Context, resourceId: Int): MapStyleOptions =
        MapStyleOptions.loadRawResourceStyle(context, resourceId)
}

/**
 * An image laid on the map, such as a floor plan.
 */
typealias MapMarker = GroundOverlay
