/*
 * Asks the map for the geographic coordinates of screen point x, y, and hands the result to
 * onResult.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.Point2
import merge.MergeStrategy

class GetCoordinates(
    point: Point2,
    onResult: (Any?) -> Unit,
) : JsMapViewCommand(
    script = "controller.getCoordinates([${point.x},${point.y}]);",
    onResult = onResult,
    merger = MergeStrategy.SEND_ALL,
)
