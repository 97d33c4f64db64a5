/*
 * Builds a script call that adds a layer drawing the given source, with all four arguments passed
 * as quoted strings.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class AddLayer(
    layerId: String,
    sourceId: String,
    renderingType: String,
    paintSettings: String,
) : JsMapViewCommand(
    script = "controller.addLayer('$layerId', '$sourceId', '$renderingType', '$paintSettings');",
    merger = MergeStrategy.SEND_ALL,
)
