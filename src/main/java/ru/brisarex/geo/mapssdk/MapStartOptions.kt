/*
 * Initial map state: center, zoom, style, compass mode and logo layout, each with a default, so
 * callers can override only the fields they need.
 */
package ru.brisarex.geo.mapssdk

import map.LatLon
import map.MapStyle
import ru.brisarex.geo.data.CompassLocationMode

data class MapStartOptions(
    val center: LatLon = LatLon(55.7505, 37.6165),
    val zoomLevel: Float = 15f,
    val style: MapStyle = MapStyle.DEFAULT,
    val compassLocationMode: CompassLocationMode = CompassLocationMode.FreeArrow,
    val logoConfig: LogoConfig = LogoConfig(
        logoAlignment = LogoAlignment.DEFAULT,
        logoAdditionalPaddings = LogoAdditionalPaddings(
            left = 0f,
            bottom = 0f
        )
    )
)
