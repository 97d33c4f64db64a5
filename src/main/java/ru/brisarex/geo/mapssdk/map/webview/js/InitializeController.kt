/*
 * Wraps a caller-supplied script unchanged as a command merged with SEND_ALL.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class InitializeController(
    script: String,
) : JsMapViewCommand(
    script = script,
    merger = MergeStrategy.SEND_ALL,
)
