/*
 * Builds a flyTo call from a target point and camera options. Each unset camera field is replaced
 * by a script expression or a literal, so the JavaScript side receives a complete options object.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import map.LatLon
import map.MapCameraOptions
import merge.MergeStrategy

class FlyTo(
    latLon: LatLon,
    animate: Boolean,
    cameraOptions: MapCameraOptions,
    duration: Int? = null,
) : JsMapViewCommand(
    script = with(cameraOptions) {
        /**
         * With no zoom, the current controller.map.getZoom() is kept; with no duration, 2000 is
         * used. A missing bearing or padding value is written as the literal null.
         */
        val zoom = zoom ?: "controller.map.getZoom()"
        val durationMillis = duration ?: 2000
        val pitch = bearing ?: "null"
        val paddingTopPx = paddingTop ?: "null"
        val paddingStartPx = paddingStart ?: "null"
        val paddingEndPx = paddingEnd ?: "null"
        val paddingBottomPx = paddingBottom ?: "null"

        "controller.flyTo({center: [${latLon.longitude}, ${latLon.latitude}], " +
                "zoom: $zoom, " +
                "animate: $animate, " +
                "duration: $durationMillis, " +
                "curve: ${curve.value}, " +
                "bearing: $pitch," +
                "padding: {top: $paddingTopPx, left: $paddingStartPx, right: $paddingEndPx, bottom: $paddingBottomPx}});"
    },
    merger = MergeStrategy.REPLACE_ALL,
)
