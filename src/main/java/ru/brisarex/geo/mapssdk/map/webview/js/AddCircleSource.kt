/*
 * Builds a script call that adds a circle source from a center, radius and step count, and reports
 * the script's result through onResult.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.LatLon
import merge.MergeStrategy

internal class AddCircleSource(
    center: LatLon,
    radius: Double,
    steps: Int,
    id: String,
    onResult: (Any?) -> Unit,
) : JsMapViewCommand(
    script = "controller.addCircleSource([${center.longitude}, ${center.latitude}], $radius, $steps, " +
            "'$id');",
    onResult = onResult,
    merger = MergeStrategy.SEND_ALL,
)
