/*
 * Builds a script call that places a marker at longitude then latitude. The index is quoted as a
 * string, while the size and anchor offsets are passed as bare numbers.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.MapLocation
import merge.MergeStrategy

class AddMarker(
    coordinates: MapLocation,
    mapMarker: MapMarker,
    markerIndex: Int,
) : JsMapViewCommand(
    script = "controller.addMarker('${mapMarker.id}', [${coordinates.longitude}, ${coordinates.latitude}], '$markerIndex'," +
            "'${mapMarker.alignment.anchor}', ${mapMarker.width}, ${mapMarker.height}, " +
            "${mapMarker.alignment.offsetX}, ${mapMarker.alignment.offsetY});",
    merger = MergeStrategy.SEND_ALL,
)
