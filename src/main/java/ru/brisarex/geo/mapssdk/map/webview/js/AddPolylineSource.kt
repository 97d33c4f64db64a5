/*
 * Builds a script call that adds a polyline source from the source string, and reports the outcome
 * through the optional onResult.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

internal class AddPolylineSource(
    source: String,
    id: String,
    rawData: Boolean = false,
    onResult: ((Any?) -> Unit)? = null,
) : JsMapViewCommand(
    script = "controller.addPolylineSource('$source','$id', $rawData);",
    onResult = onResult,
    merger = MergeStrategy.SEND_ALL,
)
