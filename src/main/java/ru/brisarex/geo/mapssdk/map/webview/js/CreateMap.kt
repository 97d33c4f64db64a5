/*
 * Builds the createMap script from the config's API key, the base URL and the start options'
 * center, style name and zoom.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy
import ru.brisarex.geo.mapssdk.MapViewConfig

class CreateMap(
    config: MapViewConfig,
    baseApiUrl: String,
) : JsMapViewCommand(
    script = with(config) {
        /**
         * The center goes out longitude first; for example, lat 55.7 and lon 37.6 give center:
         * [37.6, 55.7].
         */
        val lon = startOptions.center.longitude
        val lat = startOptions.center.latitude
        val style = startOptions.style.styleName
        val zoom = startOptions.zoomLevel

        "var map = createMap({" +
                "accessToken: '${apiKey}'," +
                "baseApiUrl: '${baseApiUrl}'," +
                "center: [$lon, $lat]," +
                "style: '$style'," +
                "zoom: $zoom});"
    },
    merger = MergeStrategy.SEND_ALL,
)
