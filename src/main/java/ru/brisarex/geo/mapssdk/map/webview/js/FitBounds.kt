package ru.brisarex.geo.mapssdk.map.webview.js

import map.LatLon
import merge.MergeStrategy

/**
 * For example, northWest (lat 56, lon 37) and southEast (lat 55, lon 38) produce [[37, 55], [38,
 * 56]].
 */
class FitBounds(
    northWest: LatLon,
    southEast: LatLon,
    isAnimated: Boolean,
) : JsMapViewCommand(
    // Bounds are passed as [[west, south], [east, north]] in lng/lat order.
    script = "controller.fitBounds([[${northWest.longitude}, ${southEast.latitude}]," +
            "[${southEast.longitude}, ${northWest.latitude}]], $isAnimated);",
    merger = MergeStrategy.REPLACE_ALL,
)
