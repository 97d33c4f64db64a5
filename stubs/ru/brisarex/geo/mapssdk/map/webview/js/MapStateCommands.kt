// Stand-in for the web map SDK (ru.brisarex.geo.mapssdk / ru.pelraro.maps.sdk: an outside maps
// host, not served): written from the given SDK files' calls, called members only.
package ru.brisarex.geo.mapssdk.map.webview.js

import map.MapLocation
import merge.MergeStrategy

class RemoveCluster(id: String) : JsMapViewCommand(
    script = "controller.removeCluster('$id');",
    merger = MergeStrategy.SEND_ALL,
)

/** Sent longitude first, as the page's other positions. */
class SetCurrentLocation(location: MapLocation) : JsMapViewCommand(
    script = "controller.setCurrentLocation([${location.longitude}, ${location.latitude}], " +
            "${location.accuracy}, ${location.bearing});",
    merger = MergeStrategy.REPLACE_ALL,
)

class SetCurrentLocationHidden(isHidden: Boolean) : JsMapViewCommand(
    script = "controller.setCurrentLocationHidden($isHidden);",
    merger = MergeStrategy.REPLACE_ALL,
)

class SetCurrentLocationImage(colorHex: String) : JsMapViewCommand(
    script = "controller.setCurrentLocationImage('$colorHex');",
    merger = MergeStrategy.REPLACE_ALL,
)

class SetDriveMode(isDriveMode: Boolean) : JsMapViewCommand(
    script = "controller.setDriveMode($isDriveMode);",
    merger = MergeStrategy.REPLACE_ALL,
)

class SetPadding(top: Double, left: Double, right: Double, bottom: Double, animate: Boolean) : JsMapViewCommand(
    script = "controller.setPadding({top: $top, left: $left, right: $right, bottom: $bottom}, $animate);",
    merger = MergeStrategy.REPLACE_ALL,
)
