/*
 * Builds a script call that adds a GeoJSON source; rawData is written unquoted as true or false
 * and defaults to false.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class AddGeojsonSource(
    sourceId: String,
    geojsonData: String,
    rawData: Boolean = false,
    onResult: ((Any?) -> Unit)? = null,
) : JsMapViewCommand(
    script = "controller.addSource('$geojsonData', '$sourceId', $rawData);",
    onResult = onResult,
    merger = MergeStrategy.SEND_ALL,
)
