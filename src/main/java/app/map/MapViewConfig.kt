/*
 * Immutable map settings whose defaults are a fixed center, zoom 15, MapStyles.DEFAULT and
 * FreeArrow compass mode; copy() overrides single fields.
 */
package app.map

import com.google.android.gms.internal.mlkit_vision_barcode.C5

import app.maps.MapLocation
import app.maps.MapStyles

import ru.pelraro.maps.data.CompassLocationMode

data class MapViewConfig(val apiKey: String = "",
                         val center: MapLocation = MapLocation(55.7505, 37.6165),
                         val zoomLevel: Float = 15f,
                         val style: C5 = MapStyles.DEFAULT,
                         val compassLocationMode: CompassLocationMode = CompassLocationMode.FreeArrow)
