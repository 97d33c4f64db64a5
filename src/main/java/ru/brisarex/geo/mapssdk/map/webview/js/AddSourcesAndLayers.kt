/*
 * Builds a script call that loads sources and layers from two base64 strings, using the
 * REPLACE_ALL merge strategy instead of SEND_ALL.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class AddSourcesAndLayers(
    sourcesBase64String: String,
    layersBase64String: String,
) : JsMapViewCommand(
    script = "controller.addSourcesAndLayers('$sourcesBase64String', '$layersBase64String');",
    merger = MergeStrategy.REPLACE_ALL,
)
