/*
 * Asks the map for the screen position of a longitude-latitude pair, and hands the script's result
 * to onResult.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.LatLon
import merge.MergeStrategy

class GetScreenCoordinates(
    latLon: LatLon,
    onResult: (Any?) -> Unit,
) : JsMapViewCommand(
    script = "controller.getScreenCoordinates([${latLon.longitude},${latLon.latitude}]);",
    onResult = onResult,
    merger = MergeStrategy.SEND_ALL,
)
