/*
 * Builds a script call that hides the popup for the given marker id.
 */
package ru.brisarex.geo.mapssdk.map.webview.js

import merge.MergeStrategy

class HidePopUp(
    markerId: String,
) : JsMapViewCommand(
    script = "controller.hidePopup('$markerId');",
    merger = MergeStrategy.SEND_ALL,
)
